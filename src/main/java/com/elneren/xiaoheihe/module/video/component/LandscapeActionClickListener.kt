/*
 * Routes any click to the UI's onCollectClickedVCR, ignoring the clicked view.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

internal class LandscapeActionClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.onCollectClickedVCR()
    }
}
