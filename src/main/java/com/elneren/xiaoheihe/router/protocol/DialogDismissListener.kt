/*
 * Releases a dialog's slot in ViewPriorityManager when the dialog is dismissed, using the priority
 * captured when ConfirmDialogTask built the dialog.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.DialogInterface
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriorityManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class DialogDismissListener(private val priority: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(dialog), this, changeQuickRedirect, false, 58653, arrayOf(DialogInterface::class.java), Void.TYPE).isSupported) {
            return
        }
        // The stored priority is passed as is, whether or not addShowing was called for it.
        ViewPriorityManager.removeShowing(priority)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
