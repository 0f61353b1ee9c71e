/*
 * A click compares the entry's Long tag with the video view's bitrate. If they differ, every entry
 * is reset to the plain background, the label is looked up in bitrateLabels, this entry is
 * outlined and the video view's bitrate is changed.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.R

/**
 * Click on one entry of the right-side bitrate menu; the entry's tag holds its bitrate.
 */
internal class RightBitrateMenuClickListener(
    val ui: PostVerticalVideoUI,
    val layout: RelativeLayout,
    val items: ArrayList<View>,
    val bitrateLabels: HashMap<Long, String>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val videoView = ui.videoView
        // A null video view counts as not current, so the menu still updates while the bitrate
        // assignment is skipped.
        val isCurrent = videoView != null && videoView.bitrate == layout.tag as Long
        if (!isCurrent) {
            for (item in items) {
                item.setBackgroundResource(R.drawable.background_white_alpha12_r4)
            }
            ui.landscapeVcrBinding?.tvBitrate?.text = bitrateLabels[layout.tag as Long]
            layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            ui.videoView?.bitrate = layout.tag as Long
        }
    }
}
