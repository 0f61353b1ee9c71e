/*
 * Click listener that, once ClickFilter accepts the view, sets the popup's dismiss listener to
 * PopupDismissListener and calls ui.handleSecondMenuAction(). onClick builds a join point around
 * the view from a class-wide static descriptor and hands it to trackAndDispatch, which calls
 * runAction.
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
 * 更多菜单项点击事件：经点击追踪切面分发
 */
internal class PopupMenuClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /**
     * 处理 menu item click
     */
    private fun runAction(listener: PopupMenuClickListener, view: View, joinPoint: JoinPoint) {
        // The empty PopupDismissListener replaces any earlier one, so later closing
        // popUpMenuWindow runs no dismiss logic. If the window is null this step is skipped, but
        // handleSecondMenuAction still runs.
        ui.popUpMenuWindow?.setOnDismissListener(PopupDismissListener)
        ui.handleSecondMenuAction()
    }

    private fun trackAndDispatch(
        listener: PopupMenuClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // The join point's arguments are only the clicked view, so a click triggers at most one
        // filter check and one runAction call.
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

        init {
            // Created once when the class loads and shared by every instance. It describes
            // onClick(View it): void under the declaring-type string below.
            val t = Factory("PostVerticalVideoUI.kt",
                PopupMenuClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$2\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                2769)
        }
    }
}
