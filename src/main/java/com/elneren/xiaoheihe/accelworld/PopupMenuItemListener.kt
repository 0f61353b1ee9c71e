/*
 * Forwards a popup menu selection to BBSShareDialogManager.onLinkMenuItemClick, together with the
 * manager's current link id and the chosen item's id.
 */
package com.elneren.xiaoheihe.accelworld

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PopupMenuItemListener(private val manager: BBSShareDialogManager) : IxriLinPopupMenu.OnMenuItemClickListener {
    override fun onItemClick(view: View?, item: KeyDescObj) {
        if (!PatchProxy.proxy(arrayOf<Any?>(view, item), this, changeQuickRedirect, false, 19149, arrayOf<Class<*>>(View::class.java, KeyDescObj::class.java), Void.TYPE).isSupported) {
            // linkInfo is read at click time, so the link is whatever the manager holds then. A
            // null linkInfo passes a null link id.
            BBSShareDialogManager.onLinkMenuItemClick(manager, manager.linkInfo?.linkid, item.id)
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
