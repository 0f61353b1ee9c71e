/*
 * Player listener for a news video item that acts only on reset. On reset it brings back the cover
 * layer and scrim and stops the screenshots view from taking clicks.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.torridor.video.core.infomation.PlayerState
import com.elneren.xiaoheihe.module.news.viewholderbinder.listener.VideoPlayerListener

class VideoStateListener internal constructor(private val coverLayer: RelativeLayout, private val scrim: ImageView, private val screenshots: View) : VideoPlayerListener {
    override fun onStateChanged(state: PlayerState) {

    }

    override fun onPrepared() {

    }

    /**
     * Puts the item back to its cover look once the player resets.
     */
    override fun onReset() {
        coverLayer.visibility = View.VISIBLE
        scrim.visibility = View.VISIBLE
        screenshots.isClickable = false
    }
}
