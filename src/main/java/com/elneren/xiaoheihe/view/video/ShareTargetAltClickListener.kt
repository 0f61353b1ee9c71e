/*
 * Handles a tap on a share menu entry. It calls onShareTargetAlt on danmakuUI.mShareListener and
 * then hides the UI. onClick builds a join point for the tapped view, and onClickAdvice runs
 * onClickBody only when ClickFilter.isClickAllowed accepts that view.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShareTargetAltClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {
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
            val factory = Factory("DanmakuUI.kt", ShareTargetAltClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$initShareMenu\$2", "android.view.View", "it", "", "void"), 842)
        }

        private fun onClickBody(anonymousClass: ShareTargetAltClickListener, jp: JoinPoint) {
            anonymousClass.danmakuUI.mShareListener?.onShareTargetAlt()
            // hide runs even when mShareListener is null. The UI closes whether or not a listener
            // receives the share request.
            anonymousClass.danmakuUI.hide()
        }

        private fun onClickAdvice(
            anonymousClass: ShareTargetAltClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // There is one argument, the tapped View, so the filter is asked once and the body
            // runs at most once per click.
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
