/*
 * Opens the author's profile from another click in the landscape VCR view, after the click passes
 * through an AspectJ join point and a click check. The companion caches a static join point part
 * once. Each onClick goes through aspectClick, which combines that part with the listener and the
 * view. When ClickFilter allows the view, openAuthorProfile builds a user profile route from the
 * UI's context and the author's userid and starts it.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.base.router.AppRouter
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OpenAuthorProfileClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Set by the companion init before any click reaches aspectClick, and read on every click.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", OpenAuthorProfileClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshLandscapeVCR\$1\$3", "android.view.View", "it", "", "void"), 1428)
        }

        @JvmStatic
        private fun aspectClick(listener: OpenAuthorProfileClickListener, view: View): Unit {
            // The clicked view is the only argument, so the loop below runs once.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        openAuthorProfile(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    openAuthorProfile(listener, view, joinPoint)
                }
            }
        }

        private fun openAuthorProfile(aspect: OpenAuthorProfileClickListener, view: View, joinPoint: JoinPoint) {
            // Both authorInfo and userid must be non-null; if either is null, no route is built or
            // started.
            aspect.ui.authorInfo?.let {
                it.userid?.let { uid ->
                    AppRouter.startRoute(AppRouter.buildUserProfileRoute(aspect.ui.context, uid))
                }
            }
        }
    }
}
