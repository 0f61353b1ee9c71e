/*
 * Click handler for a dialog button. It dismisses the dialog at once and, unless keepActivity is
 * true, finishes the host Activity 300 milliseconds later by posting a FinishActivityTask to a
 * Handler.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DismissDialogClickListener internal constructor(
    private val keepActivity: Boolean,
    private val context: Context,
    private val dialog: Dialog?
) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(view: View?) {
        // If a Robust patch reports this call as supported, the patch runs instead and nothing
        // below executes.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 58721, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }

        if (!keepActivity && context is Activity) {
            val finishActivityTask: FinishActivityTask = FinishActivityTask(context)
            // Handler() binds to the calling thread's looper, which for a click is the main
            // thread. Because the finish is delayed, the dismissal below happens before the
            // Activity closes.
            Handler().postDelayed(finishActivityTask, 300)
        }

        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
