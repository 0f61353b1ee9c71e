/*
 * Click handler that flips mute on a live photo through the customizer. It acts only when a URL is
 * present, auto-play is on, the isMuted flag captured at bind time is true and shouldPlayLive
 * allows the item. It then toggles mute for the URL, reads the result back, records it, applies
 * volume to the video view and rebinds the overlays.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView
import com.elneren.xiaoheihe.utils.imageviewer.MediaData

// Toggles the volume of a playing live photo and refreshes its overlay
class LivePhotoPlayListener internal constructor(
    private val url: String?,
    private val customizer: LivePhotoUICustomizer,
    private val isMuted: Boolean,
    private val data: MediaData,
    private val layoutLiveVolume: FrameLayout,
    private val videoView: LivePhotoVideoView,
    private val holder: RecyclerView.ViewHolder,
    private val layoutLiveMark: FrameLayout,
    private val textVolume: TextView,
    private val icVolume: ImageView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val safeUrl = url ?: return
        if (!customizer.autoPlay) return
        // isMuted is a constructor val, so a changed value needs a new listener.
        if (!isMuted || !customizer.shouldPlayLive(data, safeUrl)) return

        customizer.toggleMute(layoutLiveVolume.context, safeUrl)
        // The state is read back after toggling rather than inverted locally, so updateMuteState
        // and applyVolume see exactly what toggleMute left.
        val newMuted = customizer.isMuted(layoutLiveVolume.context, safeUrl)
        customizer.updateMuteState(newMuted)
        customizer.applyVolume(videoView, safeUrl)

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
    }
}
