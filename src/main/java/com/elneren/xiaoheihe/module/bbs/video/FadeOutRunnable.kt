package com.elneren.xiaoheihe.module.bbs.video

/**
 * 启动 200ms 的 alpha 淡出动画，结束后隐藏视图
 */
internal class FadeOutRunnable(
    private val ui: PostVerticalVideoUI,
) : Runnable {
    /** 执行 alpha 淡出动画 from 1f -> 0f, 200ms */
    override fun run() {
        val fadeOut = android.animation.ObjectAnimator.ofFloat(ui.binding.fadingView, "alpha", 1f, 0f)
        // The listener is attached before start, so the end callback cannot be missed. The view is
        // hidden once alpha reaches 0.
        fadeOut.addListener(AlphaFadeEndListener(ui))
        fadeOut.duration = 200
        fadeOut.start()
    }
}
