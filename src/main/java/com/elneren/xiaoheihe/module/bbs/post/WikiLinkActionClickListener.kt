/*
 * Sends a link action click in WikiPostPageActivity to that activity's post detail fragment.
 * onClick packs the view into an AspectJ join point made from the companion's one-time static
 * part. dispatchClick passes each allowed argument on to refreshFragment.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class WikiLinkActionClickListener constructor(private val activity: WikiPostPageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only v goes into the join point's args, so the filter is asked once per click.
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        /**
         * The static part is ready before the first onClick because companion initialisation runs
         * first.
         */
        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("WikiPostPageActivity.kt", WikiLinkActionClickListener::class.java)

            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.WikiPostPageActivity\$onLinkActionCompleted\$1", "android.view.View", "it", "", "void"),
                453
            )
        }

        private fun refreshFragment(listener: WikiLinkActionClickListener, it: View, pjp: JoinPoint) {
            // Nothing happens if the wiki activity currently has no post detail fragment.
            listener.activity.getPostDetailFragment()?.handleLinkAction()
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun dispatchClick(listener: WikiLinkActionClickListener, it: View, pjp: JoinPoint, pjpwc: ClickAspect, pgj : ProceedingJoinPoint) {
            val args = pgj.args
            args.forEach { arg ->
                if (arg is View) {
                    // handleLinkAction runs only when ClickFilter allows this view.
                    if (ClickFilter.isClickAllowed(arg)) {
                        refreshFragment(listener, it, pgj)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    // For a tab item, the filter judges the item's view.
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        refreshFragment(listener, it, pgj)
                    }
                }
            }
        }
    }
}
