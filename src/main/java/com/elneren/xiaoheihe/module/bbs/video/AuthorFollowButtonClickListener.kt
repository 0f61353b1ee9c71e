/*
 * Forwards every click to the consumer with a null argument, with no login check and no view data.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.module.bbs.video.callback.ActionConsumer

/**
 * setAuthorFollowAction 中的点击回调。
 */
internal class AuthorFollowButtonClickListener(
    private val consumer: ActionConsumer<Any>
) : View.OnClickListener {
    override fun onClick(it: View) {
        consumer.accept(null)
    }
}
