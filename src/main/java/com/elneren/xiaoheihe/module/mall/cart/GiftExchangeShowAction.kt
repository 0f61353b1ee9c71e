/*
 * Deferred action that shows the exchange dialog fragment on the activity's fragment manager, and
 * does nothing when the fragment is null.
 */
package com.elneren.xiaoheihe.module.mall.cart

import androidx.fragment.app.FragmentActivity
import com.elneren.xiaoheihe.module.game.GameExchangeDialogFragment

class GiftExchangeShowAction(
    val fragment: GameExchangeDialogFragment?,
    val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        fragment?.show(activity.supportFragmentManager, "GameExchangeDialogFragment")
    }
}
