/*
 * Object-wide click listener that only dismisses its dialog, ignoring which button was pressed.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

internal object CloseDialogListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
