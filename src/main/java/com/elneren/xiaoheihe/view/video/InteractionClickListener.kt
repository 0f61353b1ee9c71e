/*
 * Passes a tap on an interaction control of the landscape UI to danmakuUI.mInteractionListener.
 * onClick builds a join point around the tapped view. onClickAdvice lets onClickBody run only when
 * ClickFilter.isClickAllowed accepts that view. Unlike the other listeners in this package, the
 * body receives the clicked view and hands it to onInteractionClick, so the receiver can tell
 * which control was pressed.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InteractionClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        /**
         * This runs when the companion is first used. onClick uses it through onClickStaticPart,
         * so the static part exists before the first join point is built.
         */
        init {
            initStaticParts()
        }

        private fun onClickBody(anonymousClass: InteractionClickListener, v: View, jp: JoinPoint) {
            // With no listener set, the call is skipped and the tap has no effect.
            anonymousClass.danmakuUI.mInteractionListener?.onInteractionClick(v)
        }

        private fun onClickAdvice(
            anonymousClass: InteractionClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The only argument is the tapped View, so this check runs once per click.
            val objs = proceedingJoinPoint.getArgs()
            //参数
            for (i in objs.indices) {
                if (objs[i] is View) {
                    if (ClickFilter.isClickAllowed(objs[i] as View)) {
                        onClickBody(anonymousClass, view, proceedingJoinPoint)
                    }
                } else if (objs[i] is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed((objs[i] as EZTabLayout.TabItem).view)) {
                        onClickBody(anonymousClass, view, proceedingJoinPoint)
                    }
                }
            }
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", InteractionClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$8", "android.view.View", "v", "", "void"), 1412)
        }
    }

    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
