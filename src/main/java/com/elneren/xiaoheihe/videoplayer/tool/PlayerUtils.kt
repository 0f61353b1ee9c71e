package com.elneren.xiaoheihe.videoplayer.tool

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Small helpers of the video player. */
object PlayerUtils {
    /** The activity a view's context belongs to, or null. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    /** A bitrate in bits per second as the menu shows it, e.g. 1780000 gives "1780K". */
    @JvmStatic
    fun formatBitrate(bitrate: Long): String = "${bitrate / 1000}K"

    @JvmStatic
    fun exitFullScreen(activity: Activity) {
        VideoPlayerManager.getInstance().exitFullScreen(activity)
    }
}
