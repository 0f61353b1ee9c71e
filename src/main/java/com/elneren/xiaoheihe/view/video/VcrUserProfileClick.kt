/*
 * Starts MeHomeActivity for the user held by a DanmakuUI when a click passes ClickFilter, with the
 * same steps as UserProfileClick but bound to a different onClick signature. The companion builds
 * one StaticPart at class load, and onClick turns it and the clicked view into a join point.
 * aroundClick filters each argument, and openVcrUserProfile looks up the user through
 * DanmakuUI.getUserInfo.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.module.account.MeHomeActivity
import com.elneren.xiaoheihe.utils.ActivityUtils
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VcrUserProfileClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", VcrUserProfileClick::class.java)
            // The signature names onClick of the listed DanmakuUI inner class, taking one View and
            // returning void. Join points from this part report that signature.
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1378
            )
        }

        private fun openVcrUserProfile(
            clickDelegate: VcrUserProfileClick,
            view: View?,
            joinPoint: JoinPoint
        ) {
            val userInfo = DanmakuUI.getUserInfo(clickDelegate.danmakuUI)
            // A null user info or a null userid ends here with no activity started. Otherwise the
            // userid goes to MeHomeActivity.newIntent together with the DanmakuUI's context and a
            // null third argument.
            userInfo?.userid?.let {
                clickDelegate.danmakuUI.also { layout ->
                    ActivityUtils.startActivity(layout.context, MeHomeActivity.newIntent(layout.context, it, null))
                }
            }
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: VcrUserProfileClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // args is [view], so one allowed click opens at most one profile screen. A null view
            // is skipped.
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        openVcrUserProfile(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        openVcrUserProfile(clickDelegate, view, proceedingJoinPoint)
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        var joinPoint = Factory.makeJP(staticPart, this, this, view)
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

}
