/*
 * Click listener that builds a LinkRouter wallet route with argument 2 from the wallet activity's
 * context and starts it.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter

class ShowHcoinDialogListener(private val activity: HBWalletActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        LinkRouter.wallet(HBWalletActivity.getMContext(activity), 2).start()
    }
}
