/*
 * Clicks call the UI's author action with null; unset actions are skipped.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class AuthorNotifyClickListener(private val ui: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        ui.authorAction?.accept(null)
    }
}
