/*
 * Collects window-mode emissions from a flow and passes each to the activity's video UI. The top
 * area is enabled only in full-screen mode.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.video.player.info.WindowMode
import kotlinx.coroutines.flow.FlowCollector

class WindowModeCollector(private val activity: VideoPostPageActivity) : FlowCollector<WindowMode> {
    override suspend fun emit(value: WindowMode) {
        onWindowModeChanged(value)
    }

    private fun onWindowModeChanged(mode: WindowMode) {
        // Any mode other than FULLSCREEN turns the top area off.
        activity.videoUI.setEnableTop(mode == WindowMode.FULLSCREEN)
    }
}
