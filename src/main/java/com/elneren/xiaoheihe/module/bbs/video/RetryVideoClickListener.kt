/*
 * Click listener that, once ClickFilter accepts the view, resets ui.videoView's retry count to 0
 * and calls retry(). onClick wraps the view in a join point made from a class-wide static
 * descriptor. trackAndDispatch checks the join point's arguments before calling runAction.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 重试点击事件：触发用户追踪, 点击事件本身
 */
internal class RetryVideoClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /** 重置重试次数后重新加载视频 */
    private fun runAction(listener: RetryVideoClickListener, view: View, joinPoint: JoinPoint) {
        // The count is already 0 when retry() is called. Each of the two calls is skipped on its
        // own if videoView is null.
        ui.videoView?.setRetryCount(0)
        ui.videoView?.retry()
    }

    private fun trackAndDispatch(
        listener: RetryVideoClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // onClick supplies only the clicked view, so each click gives one filter check and at most
        // one reset-and-retry.
        for (arg in pjp.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    runAction(listener, view, pjp)
                }
            } else if (arg is EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(arg.view)) {
                    runAction(listener, view, pjp)
                }
            }
        }
    }

    override fun onClick(view: android.view.View) {
        // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint;
        // otherwise it throws ClassCastException.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        trackAndDispatch(
            this,
            view,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }

    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart

        init {
            // Runs once per class load. It describes onClick(View it): void under the
            // declaring-type string given.
            val t = Factory("PostVerticalVideoUI.kt",
                RetryVideoClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showError\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                292)
        }
    }
}
