/*
 * Copies each animation frame's value onto the view's alpha, so the animator must produce Float
 * values.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.animation.ValueAnimator
import android.view.View

class AlphaAnimatorUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
