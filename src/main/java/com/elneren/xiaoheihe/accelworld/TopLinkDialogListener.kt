/*
 * Callbacks for the confirm dialog about a link's top state. Cancel only closes the dialog.
 * Confirm passes the link id to BBSShareDialogManager.onLinkConfirmed, then closes it.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.view.DialogCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TopLinkDialogListener constructor(
        private val manager: BBSShareDialogManager,
        private val linkInfo: LinkInfoObj
) : DialogCallback {
    override fun onCancel(dialog: Dialog) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 19230, arrayOf(Dialog::class.java), Void.TYPE).isSupported) {
            dialog.dismiss()
        }
    }

    override fun onConfirm(dialog: Dialog) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 19231, arrayOf(Dialog::class.java), Void.TYPE).isSupported) {
            // The manager call comes before dismissal, so it runs while the dialog is still
            // showing.
            BBSShareDialogManager.onLinkConfirmed(manager, linkInfo.linkid)
            dialog.dismiss()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
