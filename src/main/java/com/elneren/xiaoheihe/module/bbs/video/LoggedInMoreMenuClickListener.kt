/*
 * Click listener that calls ui.handleMenuAction() only when ClickFilter accepts the clicked view
 * and the user passes LoginUtils.checkLogin(ui.context). onClick builds a join point around the
 * view from a static descriptor shared by the class, then trackAndDispatch filters and calls
 * runAction.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.LoginUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 更多菜单点击事件：经点击追踪切面分发，需已登录
 */
internal class LoggedInMoreMenuClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /** 登录校验通过后执行菜单操作 */
    private fun runAction(listener: LoggedInMoreMenuClickListener, view: View, joinPoint: JoinPoint) {
        // This runs only after the click filter, so filtered clicks never prompt a login check.
        // When checkLogin returns false, handleMenuAction is not called.
        if (LoginUtils.checkLogin(ui.context)) {
            ui.handleMenuAction()
        }
    }

    private fun trackAndDispatch(
        listener: LoggedInMoreMenuClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // onClick passes only the clicked view, so this loop does a single filter check per click.
        // A TabItem argument would be tested through its view instead.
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
        // The cast below needs the object from makeJP to also be a ProceedingJoinPoint, or onClick
        // throws ClassCastException.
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
            // Created once when the class loads and reused by every click. The signature names
            // onClick(View it): void with the declaring-type string shown.
            val t = Factory("PostVerticalVideoUI.kt",
                LoggedInMoreMenuClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                2778)
        }
    }
}
