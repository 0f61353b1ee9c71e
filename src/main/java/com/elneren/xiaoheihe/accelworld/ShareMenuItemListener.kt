/*
 * Sends the picked menu key as an option for the current link, whose id is null without link info,
 * and then dismisses the menu.
 */
package com.elneren.xiaoheihe.accelworld

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu

internal class ShareMenuItemListener(
  private val manager: BBSShareDialogManager,
  private val menu: IxriLinPopupMenu
) : IxriLinPopupMenu.OnMenuItemClickListener {
  override fun onItemClick(anchorView: View?, obj: KeyDescObj) {
    BBSShareDialogManager.submitLinkOption(manager, manager.getLinkInfo()?.linkid, obj.key)
    menu.dismiss()
  }
}
