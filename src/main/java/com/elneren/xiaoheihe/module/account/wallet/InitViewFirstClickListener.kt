/*
 * Click listener that passes every click to the wallet activity's first entry handler, ignoring
 * the view.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View

class InitViewFirstClickListener(private val activity: HBWalletActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleFirstEntryClick()
    }
}
