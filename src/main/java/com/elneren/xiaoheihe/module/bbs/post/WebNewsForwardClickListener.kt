package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class WebNewsForwardClickListener constructor(private val activity: WebNewsPostPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only v is passed as an argument, so forwardPost runs at most once per click.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {
        /**
         * Built once by the companion init when the class loads.
         */
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("WebNewsPostPageActivity.kt", WebNewsForwardClickListener::class.java)

            // The signature names the activity's second title bar lambda, so the aspect reports
            // that method.
            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.WebNewsPostPageActivity\$updateTitleBarIcon\$2", "android.view.View", "it", "", "void"),
                410
            )
        }

        private fun forwardPost(listener: WebNewsForwardClickListener, it: View, pjp: JoinPoint) {
            // Without link info nothing is forwarded; the later !! calls rely on getLinkInfo still
            // returning this value.
            if (listener.activity.getPostLinkInfo() == null) {
                return
            }

            if (listener.activity.getPostLinkInfo()!!.forward != null && listener.activity.getPostLinkInfo()!!.forward.is_deleted != null) {
                val `is_deleted` = listener.activity.getPostLinkInfo()!!.forward.is_deleted
                // Only the exact string "1" blocks forwarding with a toast; null or any other
                // value falls through to the fragment.
                if ("1" == `is_deleted`) {
                    ToastUtils.show("原贴已被删除，无法转发")

                    return
                }
            }
            // Nothing happens when no post detail fragment is attached.
            listener.activity.getPostDetailFragment()?.forwardPost()
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun dispatchClick(listener: WebNewsForwardClickListener, it: View, pjp: JoinPoint, pjpwc: ClickAspect, pgj : ProceedingJoinPoint) {
            val args = pgj.args
            args.forEach { arg ->
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        forwardPost(listener, it, pgj)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        forwardPost(listener, it, pgj)
                    }
                }
            }
        }
    }
}
