/*
 * Forwards any click to the activity's send().
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View

internal class SendClickListener(private val activity: BasePostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.send()
    }
}
