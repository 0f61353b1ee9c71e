/*
 * Builder callback that hides the like button as INVISIBLE but leaves its checked state alone,
 * unlike LottieConfig1.
 */
package com.elneren.xiaoheihe.module.bbs.component

import android.view.View
import com.elneren.hbcustomview.shinebuttonlib.ShineButton
import com.elneren.xiaoheihe.module.bbs.post.ui.FloatingLikeLottieAnimation

/**
 * Lottie 动画回调：隐藏点赞按钮
 */
class LottieConfig4(private val shineButton: ShineButton) : (FloatingLikeLottieAnimation.Builder) -> Unit {
    override fun invoke(builder: FloatingLikeLottieAnimation.Builder) {
        shineButton.visibility = View.INVISIBLE
    }
}
