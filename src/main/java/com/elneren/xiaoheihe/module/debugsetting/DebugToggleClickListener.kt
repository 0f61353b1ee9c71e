/*
 * Flips SimpleMarkerViewSpan's debug mode on each click and shows a toast that reports the new
 * state.
 */
package com.elneren.xiaoheihe.module.debugsetting

import android.view.View
import com.elneren.hbexpression.widget.SimpleMarkerViewSpan
import com.elneren.xiaoheihe.utils.ToastUtils

object DebugToggleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // The current mode is read first, so each branch sets the opposite value and shows the
        // matching toast.
        if (SimpleMarkerViewSpan.isDebugMode()) {
            SimpleMarkerViewSpan.setDebugMode(false)
            ToastUtils.show("已关闭调试")
        } else {
            SimpleMarkerViewSpan.setDebugMode(true)
            ToastUtils.show("已启用调试")
        }
    }
}
