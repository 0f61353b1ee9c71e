/*
 * Dispatches clicks on the video page's toolbar icons by view id to award, share, more-menu and
 * charge handling. The click passes through a join point built from a companion static part.
 * onClickAround then calls onClickBody only for views that ClickFilter allows.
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

internal class ToolbarClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        /**
         * Runs once during companion initialisation, so onClickStaticPart is ready before the
         * first makeJP call.
         */
        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", ToolbarClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initClickListener\$2", "android.view.View", "it", "", "void"), 1855)
        }

        @JvmStatic
        private fun onClickBody(listener: ToolbarClickListener, v: View, joinPoint: JoinPoint) {
            // Ids other than the four below fall through with no effect.
            when (v.id) {
                R.id.iv_award -> {
                    // Award and charge run only when LoginUtils.checkLogin returns true. Share and
                    // the more menu have no login check.
                    if (LoginUtils.checkLogin(listener.videoUI.context)) {
                        listener.videoUI.onAwardClicked()
                    }
                }
                R.id.iv_share -> {
                    listener.videoUI.onShareClicked()
                }
                R.id.iv_more -> {
                    // Unlike the other branches, this calls a static helper on PostVideoUI and
                    // passes it the page instance.
                    PostVideoUI.showMoreMenu(listener.videoUI)
                }
                R.id.iv_charge -> {
                    if (LoginUtils.checkLogin(listener.videoUI.context)) {
                        listener.videoUI.onChargeClicked()
                    }
                }
            }
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: ToolbarClickListener, v: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, v, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, v, proceedingJoinPoint)
                }
            }
        }
    }
    /**
     * Because the body branches on v.id, one instance serves every toolbar icon it is attached to.
     */
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The cast assumes the object from Factory.makeJP is also a ProceedingJoinPoint, and its
        // args hold just the clicked icon.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
