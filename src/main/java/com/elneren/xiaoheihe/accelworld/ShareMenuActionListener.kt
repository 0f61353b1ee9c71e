/*
 * Handles a pick from a popup menu of reasons. The key "input" opens the manager's free-text
 * reason entry, and any other key is sent as the reason for the current link.
 */
package com.elneren.xiaoheihe.accelworld

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu

internal class ShareMenuActionListener(
  private val manager: BBSShareDialogManager,
  private val menu: IxriLinPopupMenu
) : IxriLinPopupMenu.OnMenuItemClickListener {
  override fun onItemClick(anchorView: View?, obj: KeyDescObj) {
    if ("input" == obj.key) {
      BBSShareDialogManager.showReasonInput(manager)
    } else {
      // linkid is null when the manager has no link info; the menu is dismissed after either
      // branch.
      BBSShareDialogManager.submitLinkReason(manager, manager.getLinkInfo()?.linkid, obj.key)
    }
    menu.dismiss()
  }
}
