/*
 * Runs the UI's landscape VCR retry handler on click, but only when LoginUtils.checkLogin passes
 * for the UI context.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.utils.LoginUtils

internal class LandscapeVcrRetryClickListener(val ui: PostVerticalVideoUI) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (LoginUtils.checkLogin(ui.context)) {
            ui.onLandscapeVcrRetry()
        }
    }
}
