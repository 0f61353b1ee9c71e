package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.utils.LoginUtils

internal class PostVideoLandscapeVcrClickListener(private val ui: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        // refreshVcr runs only when LoginUtils.checkLogin passes for this context.
        if (LoginUtils.checkLogin(ui.context)) {
            ui.refreshVcr()
        }
    }
}
