/*
 * Sends a click on WebNewsPostPageActivity's title bar icon to the post detail fragment's title
 * bar handler. Each onClick builds an AspectJ join point carrying the clicked view from a shared
 * static part. dispatchClick lets notifyFragmentTitleBar run only for arguments that ClickFilter
 * allows.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class TitleBarClickListener constructor(private val activity: WebNewsPostPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // With v as the only argument, the loop in dispatchClick makes at most one call per click.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        /**
         * The static part is set once per class load, and every listener instance shares it.
         */
        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("WebNewsPostPageActivity.kt", TitleBarClickListener::class.java)

            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.WebNewsPostPageActivity\$updateTitleBarIcon\$1", "android.view.View", "it", "", "void"),
                403
            )
        }

        private fun notifyFragmentTitleBar(listener: TitleBarClickListener, it: View, pjp: JoinPoint) {
            // A null fragment is skipped through the safe call, so a click before the fragment
            // exists has no effect.
            listener.activity.getPostDetailFragment()?.onTitleBarIconClick()
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun dispatchClick(listener: TitleBarClickListener, it: View, pjp: JoinPoint, pjpwc: ClickAspect, pgj : ProceedingJoinPoint) {
            val args = pgj.args
            args.forEach { arg ->
                if (arg is View) {
                    // A rejected view means onTitleBarIconClick is not called for this click.
                    if (ClickFilter.isClickAllowed(arg)) {
                        notifyFragmentTitleBar(listener, it, pgj)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    // Tab items are filtered by their view.
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        notifyFragmentTitleBar(listener, it, pgj)
                    }
                }
            }
        }
    }
}
