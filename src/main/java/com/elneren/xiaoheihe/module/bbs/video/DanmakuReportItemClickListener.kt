/*
 * Hides the PostVerticalVideoUI menu with hideMenu() when its view is clicked and ClickFilter
 * accepts it. The body matches DanmakuReportDismissListener; only the join-point descriptor built
 * at class load differs. onClick wraps the view in a ProceedingJoinPoint from that descriptor. It
 * then runs the body for an accepted View, or for an EZTabLayout.TabItem whose own view is
 * accepted.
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
 * 弹幕举报菜单，另一个隐藏菜单按钮监听
 */
internal class DanmakuReportItemClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {
    companion object {
        /**
         * The join point is class-wide and set before any instance can handle a click, because the
         * companion init runs when the class loads.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", DanmakuReportItemClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initDanmakuReportMenu\$2", "android.view.View", "it", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 1604)
        }

        @JvmStatic
        private fun dismissMenu_aroundBody1(listener: DanmakuReportItemClickListener, view: View?, jp: JoinPoint) {
            listener.ui.hideMenu()
        }
    }

    override fun onClick(view: View?) {
        // A new join point is made for each click; only the static part is shared.
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    dismissMenu_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                dismissMenu_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
