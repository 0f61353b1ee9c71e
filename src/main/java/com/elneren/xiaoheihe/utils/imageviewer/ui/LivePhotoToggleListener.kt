/*
 * Click handler that switches a live photo between two states according to shouldPlayLive. If it
 * returns true, mute is cleared without toggling, the video is recycled, the overlays are rebound
 * with false and false is saved. Otherwise mute is cleared with toggling, the overlays are rebound
 * with true, the video starts if a view exists and true is saved. Nothing runs unless the captured
 * isMuted is true and a URL is present.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView
import com.elneren.xiaoheihe.utils.imageviewer.MediaData

// Switches the live-photo playback on or off for the clicked item
class LivePhotoToggleListener internal constructor(
    private val isMuted: Boolean,
    private val url: String?,
    private val customizer: LivePhotoUICustomizer,
    private val data: MediaData,
    private val videoView: LivePhotoVideoView?,
    private val holder: RecyclerView.ViewHolder,
    private val layoutLiveMark: FrameLayout,
    private val textVolume: TextView,
    private val layoutLiveVolume: FrameLayout,
    private val icVolume: ImageView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!isMuted) return
        val safeUrl = url ?: return

        if (customizer.shouldPlayLive(data, safeUrl)) {
            customizer.clearMute(data, safeUrl, toggle = false)

            // The video is recycled before the rebind, and the nullable view is passed on as is.
            customizer.recycleVideo(videoView)

            customizer.bindLiveState(
                holder,
                videoView,
                layoutLiveMark,
                textVolume,
                layoutLiveVolume,
                icVolume,
                safeUrl,
                false
            )

            // In both branches saveMute runs last, after the overlays are rebound.
            customizer.saveMute(false)
        } else {
            customizer.clearMute(data, safeUrl, toggle = true)

            customizer.bindLiveState(
                holder,
                videoView,
                layoutLiveMark,
                textVolume,
                layoutLiveVolume,
                icVolume,
                safeUrl,
                true
            )

            // Only this branch checks for null, since startVideo takes a non-null view.
            if (videoView != null) {
                customizer.startVideo(holder, videoView, safeUrl)
            }
            customizer.saveMute(true)
        }
    }
}
