/*
 * Runnable that rebinds a live photo's overlays through the customizer before a frame is drawn.
 * The last argument is true only when the captured isMuted flag is true and shouldPlayLive still
 * holds when run() executes. Because && short-circuits, shouldPlayLive is not called at all when
 * isMuted is false.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView
import com.elneren.xiaoheihe.utils.imageviewer.MediaData

// Pre-draw task that rebinds the live-photo state once the views are laid out
class PreDrawUpdater(
    private val container: View,
    private val customizer: LivePhotoUICustomizer,
    private val holder: RecyclerView.ViewHolder,
    private val videoView: LivePhotoVideoView,
    private val layoutLiveMark: FrameLayout,
    private val textVolume: TextView,
    private val layoutLiveVolume: FrameLayout,
    private val icVolume: ImageView,
    private val url: String,
    private val isMuted: Boolean,
    private val data: MediaData
) : Runnable {
    override fun run() {
        customizer.bindLiveState(
            holder,
            videoView,
            layoutLiveMark,
            textVolume,
            layoutLiveVolume,
            icVolume,
            url,
            isMuted && customizer.shouldPlayLive(data, url)
        )
    }
}
