/*
 * Handles a retry click on the video error view by passing it through an AspectJ join point and a
 * click check before playback restarts. onClick hands the listener and the view to aspectClick.
 * aspectClick wraps them in a join point built from the static part that the companion init caches
 * once. When the clicked view passes ClickFilter, retryPlayback resets the retry count on the UI's
 * video view to zero and then calls g() on it.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ErrorRetryClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Set by the companion init before any click can reach aspectClick, and shared by every
         * instance of this listener.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", ErrorRetryClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showError\$2", "android.view.View", "it", "", "void"), 300)
        }

        @JvmStatic
        private fun aspectClick(listener: ErrorRetryClickListener, view: View): Unit {
            // The clicked view is the join point's only argument, so the loop below checks just
            // that one value.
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

        private fun retryPlayback(aspect: ErrorRetryClickListener, view: View, joinPoint: JoinPoint) {
            // The count goes back to zero before g() is called; both calls are skipped when
            // videoView is null.
            aspect.ui.videoView?.setRetryCount(0)
            aspect.ui.videoView?.g()
        }
    }
}
