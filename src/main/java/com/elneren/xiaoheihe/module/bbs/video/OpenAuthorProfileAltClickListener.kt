/*
 * Opens the author's profile from a click in the landscape VCR view, after the click passes
 * through an AspectJ join point and a click check. The companion init caches one static join point
 * part. onClick calls aspectClick, which builds a join point holding the clicked view. If
 * ClickFilter allows the view, openAuthorProfileAlt builds a user profile route from the UI's
 * context and the author's userid and starts it.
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

internal class OpenAuthorProfileAltClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Filled once by the companion init, and shared by every instance on each click.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", OpenAuthorProfileAltClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshLandscapeVCR\$1\$4", "android.view.View", "it", "", "void"), 1433)
        }

        @JvmStatic
        private fun aspectClick(listener: OpenAuthorProfileAltClickListener, view: View): Unit {
            // The view is the single argument, so at most one route can start per click.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        openAuthorProfileAlt(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    openAuthorProfileAlt(listener, view, joinPoint)
                }
            }
        }

        private fun openAuthorProfileAlt(aspect: OpenAuthorProfileAltClickListener, view: View, joinPoint: JoinPoint) {
            // A route starts only when both authorInfo and its userid are non-null; otherwise the
            // click does nothing.
            aspect.ui.authorInfo?.let {
                it.userid?.let { uid ->
                    AppRouter.startRoute(AppRouter.buildUserProfileRoute(aspect.ui.context, uid))
                }
            }
        }
    }
}
