/*
 * Dismisses the dialog first and then runs the supplied action, whichever button was pressed.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.DialogInterface

class ConfirmDialogClickListener(
    private val action: () -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        action.invoke()
    }
}
