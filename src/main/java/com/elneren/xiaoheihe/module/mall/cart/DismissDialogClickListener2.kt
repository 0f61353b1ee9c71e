/*
 * Singleton dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.DialogInterface

object DismissDialogClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
