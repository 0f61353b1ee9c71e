/*
 * Runnable whose run() only calls ui.refreshVideo(), on whichever thread executes it.
 */
package com.elneren.xiaoheihe.module.bbs.video

/** 视频刷新任务 */
internal class RefreshVideoRunnable(
    private val ui: PostVerticalVideoUI,
) : Runnable {
    override fun run() {
        ui.refreshVideo()
    }
}
