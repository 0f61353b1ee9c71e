package com.elneren.xiaoheihe.module.video

import android.view.ViewGroup
import com.elneren.xiaoheihe.videoplayer.view.VideoView

/** A screen that can show a video of its page in full screen, and put it back (the single-page feed). */
interface FullScreenVideoHandler {
    fun enterFullScreen(videoController: VideoView?, media: ViewGroup?)

    fun exitFullScreen()
}
