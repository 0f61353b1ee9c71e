/*
 * Reacts to a dialog being cancelled: unless keepActivity is true it finishes the host Activity,
 * then dismisses the dialog if it is still showing.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.elneren.hbcommon.view.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CancelFinishListener internal constructor(
    private val keepActivity: Boolean,
    private val context: Context
) : DialogInterface.OnCancelListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCancel(di: DialogInterface?) {
        // When a Robust patch in changeQuickRedirect reports this call as supported, the patch has
        // handled it and the body below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(di), this, changeQuickRedirect, false, 58723, arrayOf<Class<*>?>(DialogInterface::class.java), Void.TYPE).isSupported) {
            return
        }
        // A context that is not an Activity cannot be finished, so only the dismissal runs.
        if (!keepActivity && context is Activity) {
            context.finish()
        }
        if (di != null && (di as CommonDialog).isShowing) {
            di.dismiss()
        }
    }
}
