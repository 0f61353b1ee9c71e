/*
 * Dialog callback pair: confirming runs AppStrings.handleConfirm with the stored context and then
 * closes the dialog, while cancelling only closes it.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Dialog
import android.content.Context
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.view.DialogCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ConfirmDialogListener(
    private val context: Context
)
    : DialogCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onConfirm(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 58646, arrayOf<Class<*>>(
                android.app.Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        // The confirm action runs before dismiss, so if it throws, the dialog stays open.
        AppStrings.handleConfirm(context)
        dialog.dismiss()
    }

    override fun onCancel(dialog: Dialog) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 58645, arrayOf<Class<*>>(
                android.app.Dialog::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cancel has no effect beyond closing the dialog.
        dialog.dismiss()
    }
}
