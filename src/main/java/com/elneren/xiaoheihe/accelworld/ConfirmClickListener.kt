/*
 * Confirms a link action for immediate execution. On a dialog button click it asks
 * BBSShareDialogManager to schedule the action on the manager's current link with the given
 * anonymity flag and no scheduled time, then closes the dialog.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.DialogInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ConfirmClickListener constructor(
        private val manager: BBSShareDialogManager,
        private val isAnonymous: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!PatchProxy.proxy(arrayOf<Any?>(dialog, which), this, changeQuickRedirect, false, 19152, arrayOf(DialogInterface::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            // "0" means no scheduled time
            BBSShareDialogManager.scheduleLinkAction(manager, manager.linkId, isAnonymous, "0")
            // The which argument is ignored, so any button wired to this listener schedules the
            // action before dismissing.
            dialog.dismiss()
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
