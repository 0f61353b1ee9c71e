/*
 * Runnable that finishes the Activity it was built with. DismissDialogClickListener posts it with
 * a delay so that the dialog closes before the screen does.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinishActivityTask internal constructor(
    private val context: Context
) : Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        // Skipped when a Robust patch handles the call.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 58722, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        (context as Activity).finish()
    }
}
