/*
 * Click listener that dismisses the given non-null dialog on every click, whatever view was
 * tapped.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
