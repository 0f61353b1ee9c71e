/*
 * Click listener that runs ui.authorAction only after the click passes ClickFilter. onClick wraps
 * the clicked view in a join point built from a shared static descriptor, and trackAndDispatch
 * tests the join point's arguments with ClickFilter.isClickAllowed. runAction then calls
 * onAction(null) on authorAction.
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
 * 作者点击事件：经点击追踪切面分发后触发 authorAction
 */
internal class FollowAuthorClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /**
     * A null authorAction turns an allowed click into a no-op.
     */
    private fun runAction(listener: FollowAuthorClickListener, view: View, joinPoint: JoinPoint) {
        val action = ui.authorAction
        if (action != null) {
            action.onAction(null)
        }
    }

    private fun trackAndDispatch(
        listener: FollowAuthorClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // onClick supplies only the clicked view as an argument, so this loop runs once. The
        // action fires at most once per click, and only when the filter accepts that view.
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
        // The cast relies on the object returned by makeJP also implementing ProceedingJoinPoint;
        // otherwise onClick throws ClassCastException.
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

        /**
         * Runs once when the class loads, so every instance shares one descriptor. It describes
         * onClick taking View it and returning void, under the declaring-type string given below.
         */
        init {
            val t = Factory("PostVerticalVideoUI.kt",
                FollowAuthorClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshFollowStatus\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                590)
        }
    }
}
