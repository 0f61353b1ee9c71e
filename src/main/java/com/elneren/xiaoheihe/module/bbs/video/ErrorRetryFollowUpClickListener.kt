/*
 * Handles a second retry click on the video error view by passing it through an AspectJ join point
 * and a click check before playback restarts. The companion init builds and caches one static join
 * point part. Every onClick goes through aspectClick, which combines that part with this listener
 * and the view. A view that passes ClickFilter leads to retryPlayback, which resets the video
 * view's retry count to zero and then calls g() on it.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ErrorRetryFollowUpClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Filled once when the companion is initialised, and read by every click on any instance.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", ErrorRetryFollowUpClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showError\$3", "android.view.View", "it", "", "void"), 308)
        }

        @JvmStatic
        private fun aspectClick(listener: ErrorRetryFollowUpClickListener, view: View): Unit {
            // With the view as the sole argument, the loop below runs once and checks only the
            // clicked view.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        retryPlayback(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    retryPlayback(listener, view, joinPoint)
                }
            }
        }

        private fun retryPlayback(aspect: ErrorRetryFollowUpClickListener, view: View, joinPoint: JoinPoint) {
            // Resetting first means g() runs with a retry count of zero; a null videoView makes
            // both steps no-ops.
            aspect.ui.videoView?.setRetryCount(0)
            aspect.ui.videoView?.g()
        }
    }
}
