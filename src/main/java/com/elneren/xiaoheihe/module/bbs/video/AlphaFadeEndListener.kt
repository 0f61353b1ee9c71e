/*
 * Animator listener that hides ui.binding.fadingView with View.GONE when an animation ends, while
 * the start, repeat and cancel callbacks do nothing.
 */
package com.elneren.xiaoheihe.module.bbs.video

/** 淡出动画结束后隐藏视图 */
class AlphaFadeEndListener internal constructor(
    private val ui: PostVerticalVideoUI,
) : android.animation.Animator.AnimatorListener {
    /** Alpha 淡出动画结束：隐藏视图 */
    override fun onAnimationEnd(animation: android.animation.Animator?) {
        ui.binding.fadingView.visibility = android.view.View.GONE
    }

    /**
     * A cancelled animation still hides the view, because Animator.cancel() also reports
     * onAnimationEnd.
     */
    override fun onAnimationCancel(animation: android.animation.Animator?) {}

    override fun onAnimationRepeat(animation: android.animation.Animator?) {}

    override fun onAnimationStart(animation: android.animation.Animator?) {}
}
