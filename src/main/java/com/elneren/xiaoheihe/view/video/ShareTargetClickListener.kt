/*
 * Handles a tap on a share menu entry. It calls onShareTarget on danmakuUI.mShareListener and then
 * hides the UI. onClick wraps the tapped view in a join point, and onClickAdvice lets onClickBody
 * run only when ClickFilter.isClickAllowed accepts that view.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShareTargetClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {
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
            val factory = Factory("DanmakuUI.kt", ShareTargetClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$initShareMenu\$1", "android.view.View", "it", "", "void"), 838)
        }

        private fun onClickBody(target: ShareTargetClickListener, jp: JoinPoint) {
            target.danmakuUI.mShareListener?.onShareTarget()
            // This runs after the listener call and also when mShareListener is null, so the UI
            // closes either way.
            target.danmakuUI.hide()
        }

        private fun onClickAdvice(
            anonymousClass: ShareTargetClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The only argument is the tapped View. The TabItem branch is not reached here, and
            // the body runs at most once per click.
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
