/*
 * Shows the UI's charge menu on click, but only after a login check on the UI's context passes.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

import com.elneren.xiaoheihe.utils.UserUtils

/**
 * 横屏控制栏按钮点击：检查通过后才调用 showChargeMenu
 */
internal class RetryClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the check fails, this listener makes no further call.
        if (UserUtils.checkLogin(ui.context)) {
            ui.showChargeMenu()
        }
    }
}
