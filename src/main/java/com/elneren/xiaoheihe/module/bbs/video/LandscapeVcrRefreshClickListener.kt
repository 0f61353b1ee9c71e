/*
 * Retries loading the video when the landscape refresh control is tapped, but only for a logged-in
 * user; otherwise the tap does nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.utils.LoginUtils

internal class LandscapeVcrRefreshClickListener(
    private val videoUI: PostVideoUI
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (LoginUtils.isLogin(videoUI.context)) {
            videoUI.retryLoad()
        }
    }
}
