/*
 * Toggles playback from a tap on the landscape controls and keeps the controls on screen. onClick
 * wraps the tapped view in a join point and passes it to onClickAdvice. onClickAdvice runs
 * onClickBody only when ClickFilter.isClickAllowed accepts the view. The body calls
 * danmakuUI.cancelAutoHide, then show(3000), then togglePlay on the video view.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HideAndPauseClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {
    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }

    companion object {
        /**
         * The companion's init sets this once. Every click reuses it to build its join point.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", HideAndPauseClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$9", "android.view.View", "it", "", "void"), 1417)
        }

        private fun onClickBody(view: HideAndPauseClickListener, jp: JoinPoint) {
            view.danmakuUI.cancelAutoHide()
            view.danmakuUI.show(3000)
            // A null videoView skips the toggle, but show has already been called.
            view.danmakuUI.videoView?.togglePlay()
        }

        private fun onClickAdvice(
            anonymousClass: HideAndPauseClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The join point from onClick carries one View argument. The loop therefore takes the
            // View branch once, and the body runs at most once per click. A TabItem argument would
            // be checked through its view.
            val objs = proceedingJoinPoint.getArgs()
            //参数
            for (i in objs.indices) {
                if (objs[i] is View) {
                    if (ClickFilter.isClickAllowed(objs[i] as View)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                } else if (objs[i] is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed((objs[i] as EZTabLayout.TabItem).view)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                }
            }
        }
    }
}
