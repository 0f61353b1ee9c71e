/*
 * Handles a click on the second more-menu item by passing it through an AspectJ join point and a
 * click check. The companion init caches one static join point part. onClick passes the listener
 * and the view to aspectClick, which builds a join point from that part. When ClickFilter allows
 * the clicked view, runMoreMenuSecondAction calls onMoreMenuSecondItem on the UI, which does all
 * the work.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MoreMenuSecondItemClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Set once when the companion loads, and read on every click by any instance.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", MoreMenuSecondItemClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$5", "android.view.View", "it", "", "void"), 2787)
        }

        @JvmStatic
        private fun aspectClick(listener: MoreMenuSecondItemClickListener, view: View): Unit {
            // Because the view is the sole argument, at most one action runs per click.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        runMoreMenuSecondAction(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    runMoreMenuSecondAction(listener, view, joinPoint)
                }
            }
        }

        private fun runMoreMenuSecondAction(aspect: MoreMenuSecondItemClickListener, view: View, joinPoint: JoinPoint) {
            // Takes no arguments from the click, so the UI's result does not depend on which view
            // was tapped.
            aspect.ui.onMoreMenuSecondItem()
        }
    }
}
