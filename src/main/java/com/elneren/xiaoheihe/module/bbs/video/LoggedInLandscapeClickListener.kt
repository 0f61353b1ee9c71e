/*
 * Click listener that calls ui.handleMenuAction() only when ClickFilter accepts the view and
 * LoginUtils.checkLogin(ui.context) returns true. onClick wraps the view in a join point from a
 * class-wide descriptor and hands it to trackAndDispatch, which calls runAction.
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
 * 横屏控制栏点击事件：经点击追踪切面分发，需已登录
 */
internal class LoggedInLandscapeClickListener(
    private val ui: PostVerticalVideoUI,
) : android.view.View.OnClickListener {
    /** 登录校验通过后执行菜单操作 */
    private fun runAction(listener: LoggedInLandscapeClickListener, view: View, joinPoint: JoinPoint) {
        // The login check comes after the filter, so a rejected click never reaches it. A false
        // result ends the click here with no menu action.
        if (LoginUtils.checkLogin(ui.context)) {
            ui.handleMenuAction()
        }
    }

    private fun trackAndDispatch(
        listener: LoggedInLandscapeClickListener,
        view: View,
        joinPoint: JoinPoint,
        analytics: ClickAspect,
        pjp: ProceedingJoinPoint
    ) {
        // The arguments come from onClick and hold just the view, so there is one check per click.
        // A TabItem argument would be checked through its view.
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
            // Built once per class load and shared by all instances. It describes onClick(View
            // it): void under the declaring-type string below.
            val t = Factory("PostVerticalVideoUI.kt",
                LoggedInLandscapeClickListener::class.java)
            clickJoinPoint = t.makeSJP("method-execution",
                t.makeMethodSig("11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshLandscapeVCR\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                1417)
        }
    }
}
