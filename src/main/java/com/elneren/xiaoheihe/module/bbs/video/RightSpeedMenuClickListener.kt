package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.R

/**
 * Click on one entry of the right-side speed menu; the entry's tag holds its speed and
 * speedMap maps a speed to its index in items.
 */
internal class RightSpeedMenuClickListener(
    val ui: PostVerticalVideoUI,
    val layout: RelativeLayout,
    val items: ArrayList<View>,
    val speedMap: HashMap<Int, Int>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val videoView = ui.videoView
        // The tag must be an Int or this cast throws.
        val isCurrent = videoView != null && videoView.speed == layout.tag as Int
        if (!isCurrent) {
            layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            val currentIndex = ui.videoView?.speed?.let { speedMap[it] }
            // Clears the entry for the current speed. A speed missing from speedMap, or no video
            // view, falls back to entry 0.
            items[currentIndex ?: 0].setBackgroundResource(R.drawable.background_white_alpha12_r4)
            ui.videoView?.speed = layout.tag as Int
        }
    }
}
