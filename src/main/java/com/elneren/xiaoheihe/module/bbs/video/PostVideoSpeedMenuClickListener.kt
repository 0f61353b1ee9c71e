package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.R

/**
 * speedItem.tag holds the speed this item selects. speedIndexMap maps a speed to its position in
 * speedItems.
 */
internal class PostVideoSpeedMenuClickListener(
    private val videoUI: PostVideoUI,
    private val speedItem: RelativeLayout,
    private val speedItems: ArrayList<View>,
    private val speedIndexMap: HashMap<Int, Int>,
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (videoUI.videoView?.speed == speedItem.tag as Int)
            return

        speedItem.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
        // If the view is missing or its speed is unmapped, item 0 is un-highlighted.
        speedItems[videoUI.videoView?.let { speedIndexMap[it.speed] } ?: 0].setBackgroundResource(R.drawable.background_white_alpha12_r4)

        videoUI.videoView?.setSpeed(speedItem.tag as Int)
    }
}
