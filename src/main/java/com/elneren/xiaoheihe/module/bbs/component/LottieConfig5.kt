/*
 * Builder callback that shows the like button again, then clears the bar's stored Lottie
 * animation.
 */
package com.elneren.xiaoheihe.module.bbs.component

import android.view.View
import com.elneren.hbcustomview.shinebuttonlib.ShineButton
import com.elneren.xiaoheihe.module.bbs.post.ui.FloatingLikeLottieAnimation

/**
 * Lottie 动画回调：显示点赞按钮并清除动画引用
 */
class LottieConfig5(private val shineButton: ShineButton, private val bar: BaseSideInteractBar) : (FloatingLikeLottieAnimation.Builder) -> Unit {
    override fun invoke(builder: FloatingLikeLottieAnimation.Builder) {
        shineButton.visibility = View.VISIBLE
        // Passing null leaves the bar with no animation reference.
        bar.setLottieAnimation(null)
    }
}
