/*
 * Dialog button listener that passes its stored type and three values to the manager's
 * submitAction, with null as the fourth argument, and then dismisses the dialog.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface

internal class ShareActionListener(
  private val manager: BBSShareDialogManager,
  private val type: String,
  private val value1: String,
  private val value2: String,
  private val value3: String
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    BBSShareDialogManager.submitAction(manager, type, null, value1, value2, value3)
    dialog.dismiss()
  }
}
