/*
 * Runs the consumer with null only when LoginUtils.checkLogin returns true for the UI's context,
 * and otherwise never calls it.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.module.bbs.video.callback.ActionConsumer
import com.elneren.xiaoheihe.utils.LoginUtils

class LoginCheckFollowClickListener(
    private val postVideoUI: PostVideoUI,
    private val consumer: ActionConsumer<Any>
) : View.OnClickListener {
    override fun onClick(it: View) {
        if (LoginUtils.checkLogin(postVideoUI.context)) consumer.accept(null)
    }
}
