/*
 * A click only calls dismissMenu on the video UI, closing its menu.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

class DanmakuReportCloseListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        postVideoUI.dismissMenu()
    }
}
