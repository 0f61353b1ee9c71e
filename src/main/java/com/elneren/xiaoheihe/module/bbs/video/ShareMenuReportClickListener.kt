/*
 * Handles the share menu's report button. A click becomes a join point, onClickAdvice lets it
 * through only when ClickFilter.isClickAllowed accepts the view, and the private onClick then
 * reports to the UI's shareSMListener and hides the share menu. No state is kept here; the
 * listener only forwards to the PostVerticalVideoUI passed in.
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
 * 分享菜单举报按钮监听器
 *
 */
class ShareMenuReportClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", ShareMenuReportClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$7", "android.view.View", "it", "", "void"
                    ), 1065
                )
            }

        @JvmStatic
        private fun onClick(listener: ShareMenuReportClickListener, view: View, joinPoint: JoinPoint) {
            // A null shareSMListener skips onReport, but the menu is still hidden. The callback
            // runs before the menu closes.
            listener.ui.shareSMListener?.onReport()
            listener.ui.hideShareMenu()
        }

        private fun onClickAdvice(listener: ShareMenuReportClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The view is the only argument, so onClick fires at most once per click.
            for (next in proceedingJoinPoint.args) {
                if (next is View) {
                    if (ClickFilter.isClickAllowed(next)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                } else if (next is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(next.view)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(joinPointSignature, this, this, view)
        onClickAdvice(
            this, view, joinPoint, ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }
}
