/*
 * Object-wide click listener that only dismisses the dialog it belongs to, whatever button was
 * pressed.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
