/*
 * Stateless shared button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }
}
