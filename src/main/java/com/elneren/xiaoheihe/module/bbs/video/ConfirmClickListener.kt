/*
 * Reports the holder's video with keyDesc's key when clicked.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.module.bbs.video.databinding.VideoViewHolder
import com.elneren.xiaoheihe.bean.KeyDescObj

/**
 * refreshConfirmBtn 中的点击回调。
 */
internal class ConfirmClickListener(
    private val ui: PostVerticalVideoUI,
    private val videoHolder: VideoViewHolder,
    private val keyDesc: KeyDescObj?
) : View.OnClickListener {
    override fun onClick(it: View) {
        // keyDesc must be non-null by the time of a click, or the !! throws.
        ui.reportVideo(videoHolder, keyDesc!!.key)
    }
}
