/*
 * On click, calls dismissMenu on the video UI to close its menu.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

class CollectMenuDismissListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        postVideoUI.dismissMenu()
    }
}
