package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import master.flame.danmaku.danmaku.model.d_2

class DanmakuReasonClickListener(
    private val postVideoUI: PostVideoUI,
    private val danmaku: d_2,
    private val reason: String
) : View.OnClickListener {
    override fun onClick(it: View) {
        // The report is sent before the menu closes, using the tapped reason text.
        postVideoUI.reportDanmaku(danmaku, reason)
        postVideoUI.dismissMenu()
    }
}
