/*
 * Hides the UI's panel view once an animation it listens to ends.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.animation.Animator
import android.view.View

class AuthorFollowAnimatorListener(private val ui: PostVerticalVideoUI) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {}

    /**
     * Android also calls this after a cancel, so an interrupted fade still hides the panel.
     */
    override fun onAnimationEnd(animation: Animator?) {
        ui.binding.panelView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}

}
