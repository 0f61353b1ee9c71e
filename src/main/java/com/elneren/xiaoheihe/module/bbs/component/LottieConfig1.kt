/*
 * Builder callback that hides the like button and sets it checked, while leaving the builder
 * itself unchanged.
 */
package com.elneren.xiaoheihe.module.bbs.component

import android.view.View
import com.elneren.hbcustomview.shinebuttonlib.ShineButton
import com.elneren.xiaoheihe.module.bbs.post.ui.FloatingLikeLottieAnimation

/**
 * Lottie 动画回调：隐藏点赞按钮并设为已选中
 */
class LottieConfig1(private val shineButton: ShineButton) : (FloatingLikeLottieAnimation.Builder) -> Unit {
    override fun invoke(builder: FloatingLikeLottieAnimation.Builder) {
        // INVISIBLE, rather than GONE, keeps the button's layout space, so nearby views do not
        // shift.
        shineButton.visibility = View.INVISIBLE
        shineButton.setChecked(true, false)
    }
}
