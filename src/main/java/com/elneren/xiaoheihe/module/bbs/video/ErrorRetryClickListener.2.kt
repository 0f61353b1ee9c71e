/*
 * Clicks zero the video view's retry count, then retry; skipped without a video view.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class ErrorRetryClickListener(private val ui: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        ui.videoView?.apply { retryCount = 0 }
        ui.videoView?.retry()
    }
}
