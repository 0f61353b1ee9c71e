/*
 * A FilterDialog whose cancel also finishes the host activity, unless keepActivity is set or the
 * context is not an Activity.
 */
package com.elneren.xiaoheihe.router.protocol

import android.app.Activity
import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.module.common.component.FilterDialog

/**
 * 点击取消后关闭传递的context所属的activity
 */
class CloseOnCancelDialog(private val keepActivity: Boolean, private val hostContext: Context, view: View) : FilterDialog(hostContext, true, view) {

    override fun cancel() {
        if (!keepActivity && hostContext is Activity) {
            hostContext.finish()
        }
        // The activity is finished before the dialog's own cancel runs.
        super.cancel()
    }
}
