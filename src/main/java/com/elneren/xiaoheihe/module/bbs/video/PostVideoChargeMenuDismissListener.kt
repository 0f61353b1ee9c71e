package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

/**
 * Any click on the attached view only dismisses the open menu.
 */
class PostVideoChargeMenuDismissListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {
    override fun onClick(it: View) {
        postVideoUI.dismissMenu()
    }
}
