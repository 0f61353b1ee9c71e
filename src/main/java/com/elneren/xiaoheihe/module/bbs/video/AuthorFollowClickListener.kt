/*
 * Passes each click on to the consumer with a null argument, but only when LoginUtils reports the
 * UI's context as logged in.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.module.bbs.video.callback.ActionConsumer
import com.elneren.xiaoheihe.utils.LoginUtils

/**
 * setAuthorFollowAction 中的点击回调，仅在已登录时执行。
 */
internal class AuthorFollowClickListener(
    private val ui: PostVerticalVideoUI,
    private val consumer: ActionConsumer<Any>
) : View.OnClickListener {
    override fun onClick(it: View) {
        // A logged-out click does nothing at all.
        if (LoginUtils.isLoggedIn(ui.context)) {
            consumer.accept(null)
        }
    }
}
