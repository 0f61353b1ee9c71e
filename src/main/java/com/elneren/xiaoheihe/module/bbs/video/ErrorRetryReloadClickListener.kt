/*
 * Handles a third retry click on the video error view by passing it through an AspectJ join point
 * and a click check before playback restarts. The companion caches a static join point part when
 * it first loads. onClick routes to aspectClick, which builds a join point holding the clicked
 * view. If ClickFilter allows that view, retryPlayback sets the video view's retry count to zero
 * and calls g() on it.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ErrorRetryReloadClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Written only by initJoinPoints in the companion init, so it is set before the first
         * click reaches aspectClick.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", ErrorRetryReloadClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showError\$4", "android.view.View", "it", "", "void"), 316)
        }

        @JvmStatic
        private fun aspectClick(listener: ErrorRetryReloadClickListener, view: View): Unit {
            // Only the clicked view is passed as an argument, so at most one action runs per
            // click.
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

        private fun retryPlayback(aspect: ErrorRetryReloadClickListener, view: View, joinPoint: JoinPoint) {
            // The order matters: the count is reset to zero before g() is called, and a null
            // videoView skips both calls.
            aspect.ui.videoView?.setRetryCount(0)
            aspect.ui.videoView?.g()
        }
    }
}
