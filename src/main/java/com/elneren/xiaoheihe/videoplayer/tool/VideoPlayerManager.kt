package com.elneren.xiaoheihe.videoplayer.tool

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elneren.xiaoheihe.videoplayer.view.VideoView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Moves a video view to full screen over its activity's content, in landscape, and back into the
 * container it came from.
 */
class VideoPlayerManager private constructor() {
    // The views are held weakly: they hold the activity that keys the weak map, so a strong hold
    // here would keep an activity destroyed in full screen from ever being collected.
    private class FullScreenEntry(videoView: VideoView, container: ViewGroup, val index: Int, val params: ViewGroup.LayoutParams?) {
        private val videoViewRef = WeakReference(videoView)
        private val containerRef = WeakReference(container)
        val videoView: VideoView get() = videoViewRef.get()!!
        val container: ViewGroup get() = containerRef.get()!!
    }

    private val fullScreenViews = WeakHashMap<Activity, FullScreenEntry>()

    fun enterFullScreen(activity: Activity, videoView: VideoView, container: ViewGroup, index: Int) {
        if (fullScreenViews.containsKey(activity)) {
            return
        }
        fullScreenViews[activity] = FullScreenEntry(videoView, container, index, videoView.layoutParams)
        container.removeView(videoView)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        content.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ContextUtils.setFullScreen(activity, true)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        videoView.setFullScreen(true)
    }

    /** Puts the full-screen view of the activity back; null when none was full screen. */
    fun exitFullScreen(activity: Activity): VideoView? {
        val entry = fullScreenViews.remove(activity) ?: return null
        (entry.videoView.parent as ViewGroup?)?.removeView(entry.videoView)
        entry.container.addView(entry.videoView, entry.index.coerceAtMost(entry.container.childCount), entry.params)
        ContextUtils.setFullScreen(activity, false)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        entry.videoView.setFullScreen(false)
        return entry.videoView
    }

    /** Back leaves full screen first; null when there was nothing to leave. */
    fun handleBackPressed(activity: Activity): VideoView? = exitFullScreen(activity)

    companion object {
        private val sharedInstance by lazy { VideoPlayerManager() }

        @JvmStatic
        fun getInstance(): VideoPlayerManager = sharedInstance
    }
}
