/*
 * Sends a click on the link action control of WebNewsPostPageActivity to the activity's post
 * detail fragment as a link action. onClick wraps the clicked view in an AspectJ join point. The
 * join point is built from a static part that the companion prepares once. dispatchClick then
 * checks ClickFilter before refreshFragment reaches the fragment.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class LinkActionClickListener constructor(private val activity: WebNewsPostPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The join point's args hold only v, so dispatchClick's loop sees exactly this view.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        /**
         * This runs when the companion is first used, so the static part exists before any onClick
         * builds a join point from it.
         */
        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("WebNewsPostPageActivity.kt", LinkActionClickListener::class.java)

            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.WebNewsPostPageActivity\$onLinkActionCompleted\$1", "android.view.View", "it", "", "void"),
                195
            )
        }

        private fun refreshFragment(listener: LinkActionClickListener, it: View, pjp: JoinPoint) {
            // When the activity has no post detail fragment, the click does nothing.
            listener.activity.getPostDetailFragment()?.handleLinkAction()
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun dispatchClick(listener: LinkActionClickListener, it: View, pjp: JoinPoint, pjpwc: ClickAspect, pgj : ProceedingJoinPoint) {
            val args = pgj.args
            args.forEach { arg ->
                if (arg is View) {
                    // When the filter rejects the view, the fragment is not called for this click.
                    if (ClickFilter.isClickAllowed(arg)) {
                        refreshFragment(listener, it, pgj)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    // A tab item is checked through the view it carries, not through the item
                    // itself.
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        refreshFragment(listener, it, pgj)
                    }
                }
            }
        }
    }
}
