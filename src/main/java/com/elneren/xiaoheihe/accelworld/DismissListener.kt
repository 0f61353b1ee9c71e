/*
 * Object-wide dialog listener whose only action is dismissing the dialog, for any button.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
