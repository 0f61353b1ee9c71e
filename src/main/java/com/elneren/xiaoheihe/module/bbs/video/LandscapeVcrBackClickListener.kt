/*
 * Forwards a tap on the landscape back control to the video UI's back action and ignores the
 * tapped view.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class LandscapeVcrBackClickListener(
    private val videoUI: PostVideoUI
) : View.OnClickListener {

    override fun onClick(v: View?) {
        videoUI.onBackAction.invoke()
    }
}
