/*
 * Function object that starts a screenshot video in place. It hides the scrim, and if the binder's
 * current video view is a different one, it releases that view and refreshes the adapter. It then
 * makes this view current and starts playback from the screenshot URL.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj
import com.torridor.videoview.HBVideoView

internal class CoverLayerAction(private val scrim: ImageView, private val vhb: NewsMobileVideoVHB, private val videoView: HBVideoView, private val screenshotObj: GameScreenshotObj) : () -> Unit {
    override fun invoke() {
        scrim.visibility = View.GONE
        // The identity check stops a repeat start on the current view from releasing that same
        // view.
        if (vhb.getCurrentVideoView() != null && videoView !== vhb.getCurrentVideoView()) {
            val currentVideoView = vhb.getCurrentVideoView()
            currentVideoView?.release()
            val adapter = vhb.getAdapter()
            adapter?.notifyDataSetChanged()
        }
        vhb.setCurrentVideoView(videoView)
        videoView.setVideoDataSource(screenshotObj.url, Uri.parse(screenshotObj.url), null, null)
        videoView.start()
    }
}
