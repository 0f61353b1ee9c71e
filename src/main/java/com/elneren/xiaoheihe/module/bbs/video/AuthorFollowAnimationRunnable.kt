/*
 * Fades the UI's panel view from fully opaque to fully transparent over 200 milliseconds whenever
 * run.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.animation.ObjectAnimator

/**
 * setAuthorFollowAction 中的淡出动画任务，结束后隐藏面板。
 */
internal class AuthorFollowAnimationRunnable(private val ui: PostVerticalVideoUI) : Runnable {
    override fun run() {
        val animator = ObjectAnimator.ofFloat(ui.binding.panelView, "alpha", 1f, 0f)
        // The listener sets the panel to GONE once the fade ends.
        animator.addListener(AuthorFollowAnimatorListener(ui))
        animator.setDuration(200)
        animator.start()
    }
}
