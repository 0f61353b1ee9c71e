/*
 * Applies each Float animation value to both scaleX and scaleY, so the view scales uniformly.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.animation.ValueAnimator
import android.view.View

class ScaleAnimatorUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        animation.animatedValue.run { view.scaleX = this as Float; view.scaleY = this }
    }
}
