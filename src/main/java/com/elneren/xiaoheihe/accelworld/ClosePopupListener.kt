/*
 * Public object-wide listener that only dismisses the dialog, whichever button fired it.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

object ClosePopupListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
