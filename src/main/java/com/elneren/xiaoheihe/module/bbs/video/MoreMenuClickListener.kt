/*
 * Click listener that, after ClickFilter accepts the view, replaces the popup's dismiss listener
 * with MoreMenuDismissListener and calls ui.handleMenuAction(), with no login check. onClick
 * builds a join point around the view from a class-wide descriptor and passes it to
 * trackAndDispatch.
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
 * 更多菜单点击事件：经点击追踪切面分发
 */
internal class MoreMenuClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /**
     * 替换弹窗关闭监听后执行菜单操作
     */
    private fun runAction(listener: MoreMenuClickListener, view: View, joinPoint: JoinPoint) {
        // Once this runs, closing popUpMenuWindow calls the empty MoreMenuDismissListener instead
        // of any earlier listener. With a null window the swap is skipped, but handleMenuAction
        // still runs.
        ui.popUpMenuWindow?.setOnDismissListener(MoreMenuDismissListener)
        ui.handleMenuAction()
    }

    private fun trackAndDispatch(
        listener: MoreMenuClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // The only argument is the view passed by onClick, so each click gets one filter check and
        // at most one runAction call.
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
            // declaring-type string below.
            val t = Factory("PostVerticalVideoUI.kt",
                MoreMenuClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                2762)
        }
    }
}
