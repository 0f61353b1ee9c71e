/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
