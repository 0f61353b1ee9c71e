/*
 * Keeps a video post page in step with full-screen toggles. Each toggle first sets whether the
 * player UI shows its top area, then asks the video player manager to enter or leave full screen
 * for the activity.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import com.elneren.ixrilin.hblog.HbLogger
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.fullscreen.OnFullScreenActionListener

class FullScreenListener(
    private val ui: PlainVideoUI,
    private val activity: VideoPostPageActivity
) : OnFullScreenActionListener {

    override fun onFullScreenToggled(isFullScreen: Boolean) {
        // This runs on both branches, so the top area always matches the requested flag.
        ui.setEnableTop(isFullScreen)
        HbLogger.log("VideoPostPage getVerticalUI bottomPanel.fullScreenAction invoke   flag: $isFullScreen")
        if (isFullScreen) {
            // The activity's video view and its binding's container go to the manager together,
            // along with the literal 1.
            VideoPlayerManager.enterFullScreen(activity, activity.videoView, activity.mBinding.videoContainer, 1)
        } else {
            VideoPlayerManager.exitFullScreen(activity)
        }
    }
}
