/*
 * Reports the given danmaku with the chosen reason, then dismisses the menu, with the report call
 * made before the dismissal.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import master.flame.danmaku.danmaku.model.BaseDanmaku

class DanmakuReasonClickListener(
    private val postVideoUI: PostVideoUI,
    private val danmaku: BaseDanmaku,
    private val reason: String
) : View.OnClickListener {
    override fun onClick(it: View) {
        postVideoUI.reportDanmaku(danmaku, reason)
        postVideoUI.dismissMenu()
    }
}
