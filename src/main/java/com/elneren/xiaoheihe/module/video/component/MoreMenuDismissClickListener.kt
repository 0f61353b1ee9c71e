/*
 * Closes the UI's popup window on any click, the same call DismissClickListener makes.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

internal class MoreMenuDismissClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.dismissPopupWindow()
    }
}
