/*
 * Deferred action that builds a MallPurchaseDetailDialogFragmentV2 from the stored purchase
 * arguments and shows it with the given fragment manager and tag.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.elneren.xiaoheihe.module.mall.MallPurchaseDetailDialogFragmentV2

class ShowPurchaseDialogAction (
    private val activity: AppCompatActivity,
    private val hSrc: String?,
    private val appId: String?,
    private val platf: String?,
    private val skuId: String?,
    private val groupId: String?,
    private val group: Boolean,
    private val extra: Bundle?,
    private val fragmentManager: FragmentManager,
    private val tag: String
) : () -> Unit {

    override fun invoke() {
        // Does nothing once the activity is finishing, so a delayed call does not show the dialog
        // over a closing screen.
        if (!activity.isFinishing) {
            MallPurchaseDetailDialogFragmentV2.newInstance(
                hSrc,
                appId,
                platf,
                skuId,
                groupId,
                group,
                extra
            ).showDialog(fragmentManager, tag)
        }
    }
}
