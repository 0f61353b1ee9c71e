/*
 * Each reason row gets its own listener, which hands the danmaku and that reason to the UI on
 * click and then dismisses the menu.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import master.flame.danmaku.danmaku.model.BaseDanmaku

/**
 * initDanmakuReportMenu 中点击举报理由的回调。
 */
internal class ReportSubmitListener(
    private val ui: PostVerticalVideoUI,
    private val danmaku: BaseDanmaku,
    private val reason: String
) : View.OnClickListener {
    override fun onClick(it: View) {
        ui.onReportSelected(danmaku, reason)
        ui.dismissMenu()
    }
}
