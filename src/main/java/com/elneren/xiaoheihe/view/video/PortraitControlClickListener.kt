/*
 * Toggles playback from a tap on the portrait controls. onClick creates a join point that holds
 * the tapped view. onClickAdvice checks that view with ClickFilter.isClickAllowed, and only an
 * allowed click reaches onClickBody. The body calls cancelAutoHide, then togglePlay, then
 * show(3000) on danmakuUI. These are the same steps as the landscape pause listener, but here
 * playback toggles before the controls are shown.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PortraitControlClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {
    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", PortraitControlClickListener::class.java)
            // Records a method-execution static part for an onClick that takes one View and
            // returns void, tied to the source name DanmakuUI.kt. It is built once and reused for
            // every click.
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshPortraitVCR\$1\$1", "android.view.View", "it", "", "void"), 1274)
        }

        private fun onClickBody(target: PortraitControlClickListener, jp: JoinPoint) {
            target.danmakuUI.cancelAutoHide()
            // A null videoView skips only this step; show still runs.
            target.danmakuUI.videoView?.togglePlay()
            target.danmakuUI.show(3000)
        }

        private fun onClickAdvice(
            anonymousClass: PortraitControlClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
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
