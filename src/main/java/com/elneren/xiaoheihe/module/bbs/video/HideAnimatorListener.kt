/*
 * Hides the UI's follow tip when an animation ends. Start, cancel and repeat events do nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.animation.Animator
import android.view.View

class HideAnimatorListener(private val ui: PostVideoUI) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // GONE also removes the tip from layout.
        ui.binding.followTip.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
