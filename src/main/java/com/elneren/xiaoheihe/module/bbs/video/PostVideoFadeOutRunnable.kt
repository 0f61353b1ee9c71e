package com.elneren.xiaoheihe.module.bbs.video

import android.animation.ObjectAnimator

internal class PostVideoFadeOutRunnable(private val ui: PostVideoUI) : Runnable {
    /**
     * Fades followTip from opaque to clear over 200 ms, then the listener hides it.
     */
    override fun run() = ObjectAnimator.ofFloat(ui.binding.followTip, "alpha", 1f, 0f).run {
        addListener(HideAnimatorListener(ui))
        duration = 200
        start()
    }
}
