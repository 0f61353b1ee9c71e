/*
 * Forwards each click straight to the UI's landscape VCR click handler.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class LandscapeVcrClickListener(val ui: PostVerticalVideoUI) : View.OnClickListener {

    override fun onClick(view: View?) {
        ui.onLandscapeVcrClick()
    }
}
