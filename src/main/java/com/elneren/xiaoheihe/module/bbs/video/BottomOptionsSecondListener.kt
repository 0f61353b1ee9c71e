/*
 * Routes a click on a PostVideoUI bottom option through a click filter before acting on it.
 * onClick wraps the clicked view in a join point and passes it to trackClick. The join point is
 * built from a static part that the companion prepares once at class load. trackClick runs
 * ClickFilter on each argument and, when it passes, refreshBottomOptions calls
 * handleSecondBottomOption on the owning PostVideoUI. The static part is shared by all instances.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BottomOptionsSecondListener(private val postVideoUI: PostVideoUI) : View.OnClickListener {

    override fun onClick(v: View) {
        // 从 initBottomOptions() 进入
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackClick(this, v, joinPoint,
                ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        /**
         * Set once by initJoinPoint and shared by all instances, so each click only supplies the
         * target and the clicked view.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            // Runs in the class's static initialization, before any instance can receive a click,
            // so clickJoinPoint is ready when onClick first reads it.
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val __aspectj_factory = Factory("PostVideoUI.kt", BottomOptionsSecondListener::class.java)
            // Describes an execution of onClick that takes one View and returns void, under the
            // declaring type named here.
            clickJoinPoint = __aspectj_factory.makeSJP(
                    "method-execution",
                    __aspectj_factory.makeMethodSig("11", "onClick",
                            "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initBottomOptions\$1\$4",
                            "android.view.View", "it", "", "void"),
                    1957
            )
        }

        private fun refreshBottomOptions(bottomOptionsSecondListener: BottomOptionsSecondListener, view: View, context: JoinPoint) {
            // Only handleSecondBottomOption is called here, with no separate refresh step
            // afterwards.
            bottomOptionsSecondListener.postVideoUI.handleSecondBottomOption()
        }

        // 对参数中的 View 或 Tab 做点击校验，通过后才执行点击逻辑
        @JvmStatic
        private fun trackClick(
                bottomOptionsSecondListener: BottomOptionsSecondListener, v: View,
                rawJoinPoint: JoinPoint, analyticsAspect: ClickAspect,
                joinPoint: ProceedingJoinPoint) {
            // The join point carries v as its only argument, so the handler runs at most once per
            // click. A rejected click, or an argument of another type, does nothing.
            joinPoint.args.forEach {
                if (it is View) {
                    if (ClickFilter.isClickAllowed(it)) {
                        refreshBottomOptions(bottomOptionsSecondListener, v, joinPoint)
                    }
                } else if (it is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(it.view)) {
                        refreshBottomOptions(bottomOptionsSecondListener, v, joinPoint)
                    }
                }
            }
        }
    }
}
