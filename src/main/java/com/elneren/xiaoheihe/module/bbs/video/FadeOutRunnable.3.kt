/*
 * Fades the fade-out view from opaque to transparent over 200 ms, and the attached listener then
 * hides it.
 */
package com.elneren.xiaoheihe.module.bbs.video

class FadeOutRunnable(private val postVideoUI: PostVideoUI) : Runnable {
    override fun run() {
        val animator = android.animation.ObjectAnimator.ofFloat(postVideoUI.binding.fadeOutView, "alpha", 1f, 0f)
        animator.addListener(FadeOutAnimatorListener(postVideoUI))
        animator.setDuration(200)
        animator.start()
    }
}
