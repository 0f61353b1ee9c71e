/*
 * Singleton click listener. onClick builds a join point around the view, and trackAndDispatch
 * checks it with ClickFilter, but runAction is empty, so even an allowed click changes nothing.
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
 * refreshFollowStatus 中的空点击监听：经点击追踪切面分发, 点击事件本身不做任何操作
 */
internal object FollowStatusClickTracker : android.view.View.OnClickListener {
    /**
     * Reaching this method after the filter check leaves every piece of state as it was.
     */
    private fun runAction(listener: FollowStatusClickTracker, view: View, joinPoint: JoinPoint) {
    }

    /** 点击追踪切面：参数中的视图通过点击校验后才执行点击操作 */
    private fun trackAndDispatch(
        listener: FollowStatusClickTracker,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // The only argument is the clicked view from onClick, so each click causes at most one
        // filter check and one empty call.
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
        // The cast relies on makeJP returning an object that is also a ProceedingJoinPoint;
        // otherwise this throws ClassCastException.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        trackAndDispatch(
            this,
            view,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }

    /**
     * Assigned in the init block below, which runs when the object is first used, so it is set
     * before any onClick.
     */
    private var clickJoinPoint: JoinPoint.StaticPart

    init {
        // Describes onClick(View it): void under the declaring-type string given, not under this
        // object's name.
        val t = Factory("PostVerticalVideoUI.kt", FollowStatusClickTracker::class.java)
        clickJoinPoint = t.makeSJP("method-execution", t.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshFollowStatus\$1", "android.view.View", "it", "", "void"), 581)
    }
}
