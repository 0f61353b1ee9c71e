/*
 * On click, toggles keyDesc's selection within the shared list, then has the UI refresh the
 * bitrate and the speed from that same list.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.LinearLayout
import com.elneren.xiaoheihe.module.bbs.video.databinding.VideoViewHolder
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.utils.IntentUtils

/**
 * refreshCheckState 中的点击回调。
 */
internal class CheckStateClickListener(
    private val list: List<KeyDescObj>,
    private val keyDesc: KeyDescObj,
    private val ui: PostVerticalVideoUI,
    private val videoHolder: VideoViewHolder,
    private val layout: LinearLayout
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Toggling first means both updates below receive the list already changed.
        IntentUtils.toggleSelection(list, keyDesc)
        ui.updateBitrate(videoHolder, layout, list)
        ui.updateSpeed(videoHolder, list)
    }
}
