/*
 * Sends any click to the UI's onClickReport; the clicked view is unused.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

internal class MoreMenuOptionClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.onClickReport()
    }
}
