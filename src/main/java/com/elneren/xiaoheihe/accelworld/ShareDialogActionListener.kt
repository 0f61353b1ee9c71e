/*
 * Handler for a two-button dialog. Negative only dismisses, while positive passes the link
 * author's user id to handleUserAction before dismissing.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import com.elneren.xiaoheihe.view.DialogButtonListener

internal class ShareDialogActionListener(private val manager: BBSShareDialogManager) : DialogButtonListener {
  override fun onNegativeClick(dialog: Dialog) {
    dialog.dismiss()
  }

  override fun onPositiveClick(dialog: Dialog) {
    // The id is null when the manager has no link info or the link has no user.
    BBSShareDialogManager.handleUserAction(manager, manager.getLinkInfo()?.user?.userid)
    dialog.dismiss()
  }
}
