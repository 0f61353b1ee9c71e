/*
 * Handles a retry click on the landscape VCR view by passing it through an AspectJ join point and
 * a click check. The companion init caches one static join point part for every instance. onClick
 * calls aspectClick, which builds a join point from that cached part, this listener and the view.
 * When ClickFilter allows the view, runLandscapeVcrAction asks the UI to retry through
 * retryLandscapeVcr.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class LandscapeVcrRetryListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Set once in the companion init and shared by every instance; aspectClick reads it on
         * each click.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", LandscapeVcrRetryListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshLandscapeVCR\$1\$2", "android.view.View", "it", "", "void"), 1425)
        }

        @JvmStatic
        private fun aspectClick(listener: LandscapeVcrRetryListener, view: View): Unit {
            // The view is the join point's single argument, so the loop sees only the clicked
            // view.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        runLandscapeVcrAction(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    runLandscapeVcrAction(listener, view, joinPoint)
                }
            }
        }

        private fun runLandscapeVcrAction(aspect: LandscapeVcrRetryListener, view: View, joinPoint: JoinPoint) {
            // All the retry work is done by the UI; this listener holds only a reference to it.
            aspect.ui.retryLandscapeVcr()
        }
    }
}
