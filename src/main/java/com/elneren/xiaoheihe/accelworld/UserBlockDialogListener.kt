/*
 * Callbacks for the block-user confirm dialog. Cancel only closes it. Confirm asks
 * BBSShareDialogManager.blockUser to block the author of the link, taken from linkInfo.user, and
 * then closes it.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.view.DialogCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UserBlockDialogListener constructor(
        private val manager: BBSShareDialogManager,
        private val linkInfo: LinkInfoObj
) : DialogCallback {

    override fun onCancel(dialog: Dialog) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 19196, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            dialog.dismiss()
        }
    }

    override fun onConfirm(dialog: Dialog) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 19197, arrayOf<Class<*>>(Dialog::class.java), Void.TYPE).isSupported) {
            // The user id is read when confirm is clicked, not when the listener is built, so
            // later changes to linkInfo.user are seen.
            BBSShareDialogManager.blockUser(manager, linkInfo.user.userid)
            dialog.dismiss()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
