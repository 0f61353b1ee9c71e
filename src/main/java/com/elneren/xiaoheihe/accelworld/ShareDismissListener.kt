/*
 * Dismiss-only click listener; since it is a class, each use creates its own instance.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

internal class ShareDismissListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
