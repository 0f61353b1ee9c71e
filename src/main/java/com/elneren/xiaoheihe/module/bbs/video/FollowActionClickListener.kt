/*
 * Passes null to the action consumer on every click, with no login check first.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.module.bbs.video.callback.ActionConsumer

class FollowActionClickListener(
    private val consumer: ActionConsumer<Any>
) : View.OnClickListener {
    override fun onClick(it: View) {
        consumer.accept(null)
    }
}
