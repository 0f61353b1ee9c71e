/*
 * Clicks call the UI's author action with null, if one is set.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class AuthorActionClickListener(private val ui: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        ui.authorAction?.accept(null)
    }
}
