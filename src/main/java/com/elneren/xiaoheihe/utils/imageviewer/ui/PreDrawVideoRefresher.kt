/*
 * Runnable that starts the holder's video for its URL. It does so only if shouldStartPlayback
 * allows it at run time, and otherwise does nothing.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView

// Pre-draw task that starts the video when playback may begin
class PreDrawVideoRefresher(
    private val container: View,
    private val customizer: LivePhotoUICustomizer,
    private val holder: RecyclerView.ViewHolder,
    private val videoView: LivePhotoVideoView,
    private val url: String,
) : Runnable {
    override fun run() {
        if (customizer.shouldStartPlayback()) {
            customizer.startVideo(holder, videoView, url)
        }
    }
}
