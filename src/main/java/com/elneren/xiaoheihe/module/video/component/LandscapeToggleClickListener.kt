/*
 * Opens the UI's share menu on any click; the clicked view is unused.
 */
package com.elneren.xiaoheihe.module.video.component

import android.view.View

internal class LandscapeToggleClickListener(
    private val ui: DanmakuUI,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ui.showShareMenu()
    }
}
