package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView

// Pre-draw task that binds the video view of the holder
class PreDrawVideoBinder(
    private val container: View,
    private val customizer: LivePhotoUICustomizer,
    private val holder: RecyclerView.ViewHolder,
    private val videoView: LivePhotoVideoView,
) : Runnable {
    override fun run() {
        // Only binds the view, and playback is started by a separate task.
        customizer.bindVideo(holder, videoView)
    }
}
