/*
 * Routes action bar clicks on the vertical video page by view id after a ClickFilter check.
 * onClick wraps the view in a join point built from the shared joinPointSignature, and
 * onClickAdvice tests that view with ClickFilter.isClickAllowed. Only an allowed click reaches the
 * private onClick, which calls into the PostVerticalVideoUI given to the constructor.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.LoginUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 动作条按钮点击监听器
 *
 */
class ActionBarClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        /**
         * Built once and shared by every instance; makeJP pairs it with each click's view.
         */
        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", ActionBarClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initClickListener\$2", "android.view.View", "it", "", "void"
                    ), 1818
                )
            }

        @JvmStatic
        private fun onClick(listener: ActionBarClickListener, view: View, joinPoint: JoinPoint) {
            // Ids not listed here do nothing. Charge and award also need LoginUtils.checkLogin to
            // return true for the UI context, while share and more never check login.
            when (view.id) {
                R.id.iv_charge -> if (LoginUtils.checkLogin(listener.ui.context)) listener.ui.showChargeDialog()

                R.id.iv_share -> listener.ui.shareVideo()

                R.id.iv_award -> if (LoginUtils.checkLogin(listener.ui.context)) listener.ui.showAwardDialog()

                R.id.iv_more -> listener.ui.showMoreMenu()
            }
        }

        private fun onClickAdvice(listener: ActionBarClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The join point holds only the clicked view, so onClick runs at most once per click.
            // A TabItem argument would be checked through its view instead.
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
