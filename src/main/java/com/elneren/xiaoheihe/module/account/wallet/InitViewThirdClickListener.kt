/*
 * Click listener that passes every click to the wallet activity's third entry handler, ignoring
 * the view.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View

class InitViewThirdClickListener(val activity: HBWalletActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.handleThirdEntryClick()
    }
}
