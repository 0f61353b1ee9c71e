/*
 * Closes the UI's popup window on any click, ignoring the clicked view.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

/**
 * 收藏菜单的关闭点击
 */
internal class DismissClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.dismissPopupWindow()
    }
}
