/*
 * Same effect as LottieConfig2: a builder callback that sets the like button VISIBLE after
 * LottieConfig1 or LottieConfig4 has hidden it.
 */
package com.elneren.xiaoheihe.module.bbs.component

import android.view.View
import com.elneren.hbcustomview.shinebuttonlib.ShineButton
import com.elneren.xiaoheihe.module.bbs.post.ui.FloatingLikeLottieAnimation

/**
 * Lottie 动画回调：显示点赞按钮
 */
class LottieConfig3(private val shineButton: ShineButton) : (FloatingLikeLottieAnimation.Builder) -> Unit {
    override fun invoke(builder: FloatingLikeLottieAnimation.Builder) {
        shineButton.visibility = View.VISIBLE
    }
}
