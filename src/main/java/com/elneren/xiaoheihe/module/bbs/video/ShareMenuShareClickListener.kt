package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 分享菜单按钮监听器
 *
 */
class ShareMenuShareClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        /**
         * One static join point per class, reused. Each click builds its own join point around it.
         */
        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", ShareMenuShareClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$5", "android.view.View", "it", "", "void"
                    ), 1057
                )
            }

        @JvmStatic
        private fun onClick(listener: ShareMenuShareClickListener, view: View, joinPoint: JoinPoint) {
            // The share callback is optional. The menu is hidden even when no listener is set, and
            // only after the callback has run.
            listener.ui.shareSMListener?.onShare()
            listener.ui.hideShareMenu()
        }

        /**
         * The args hold only the clicked view, so the share runs at most once per click. It is
         * skipped entirely when shouldHandleClick refuses the view.
         */
        private fun onClickAdvice(listener: ShareMenuShareClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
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
