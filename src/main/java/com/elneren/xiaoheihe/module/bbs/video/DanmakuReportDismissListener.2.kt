/*
 * Same behavior as the close listener, since a click only calls dismissMenu.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

class DanmakuReportDismissListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        postVideoUI.dismissMenu()
    }
}
