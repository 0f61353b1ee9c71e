/*
 * Hides the fade-out view once its animation ends, so it no longer takes layout space.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

class FadeOutAnimatorListener(private val postVideoUI: PostVideoUI) : android.animation.Animator.AnimatorListener {
    /**
     * Android calls this after a cancel too, so a cancelled fade still hides the view.
     */
    override fun onAnimationEnd(animation: android.animation.Animator?) {
        postVideoUI.binding.fadeOutView.visibility = View.GONE
    }
    override fun onAnimationStart(animation: android.animation.Animator?) {}
    override fun onAnimationCancel(animation: android.animation.Animator?) {}
    override fun onAnimationRepeat(animation: android.animation.Animator?) {}
}
