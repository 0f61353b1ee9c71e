/*
 * Click listener that invokes ui.authorAction with a null argument once ClickFilter accepts the
 * clicked view. onClick wraps the view in a join point made from a companion-held static
 * descriptor. trackAndDispatch checks each join-point argument with ClickFilter.isClickAllowed
 * before calling runAction.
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
internal class NestedFollowAuthorClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /**
     * When authorAction is null, an allowed click does nothing.
     */
    private fun runAction(listener: NestedFollowAuthorClickListener, view: View, joinPoint: JoinPoint) {
        val action = ui.authorAction
        if (action != null) {
            action.onAction(null)
        }
    }

    private fun trackAndDispatch(
        listener: NestedFollowAuthorClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // onClick gives the join point just the clicked view, so the loop runs once. The action
        // fires only if that view passes the filter.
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

    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart

        init {
            // Executed once when the class loads, so all instances share this descriptor. It
            // records onClick taking View it and returning void, under the declaring-type string
            // given below.
            val t = Factory("PostVerticalVideoUI.kt",
                NestedFollowAuthorClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshFollowStatus\$3\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                620)
        }
    }
}
