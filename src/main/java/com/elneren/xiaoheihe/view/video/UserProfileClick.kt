/*
 * Opens MeHomeActivity for the user held by a DanmakuUI when a click passes ClickFilter. The
 * companion builds one StaticPart for the onClick signature at class load, and onClick pairs it
 * with the clicked view in a join point. aroundClick filters the join point's arguments.
 * openUserProfile reads the user info from DanmakuUI.getUserInfo and starts the activity through
 * ActivityUtils.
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

internal class UserProfileClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", UserProfileClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1373
            )
        }

        private fun openUserProfile(clickDelegate: UserProfileClick, view: View?, joinPoint: JoinPoint) {
            // Both the user info and its userid may be null. If either is null the whole block is
            // skipped, so no activity starts and the click has no visible effect.
            val userInfo = DanmakuUI.getUserInfo(clickDelegate.danmakuUI)
            userInfo?.userid?.let {
                // The DanmakuUI's context is used both to build the intent, with the userid and a
                // null third argument, and to start it.
                clickDelegate.danmakuUI.also { layout ->
                    ActivityUtils.startActivity(layout.context, MeHomeActivity.newIntent(layout.context, it, null))
                }
            }
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: UserProfileClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // args is [view] from onClick, so an allowed click starts at most one activity. With a
            // null view no branch matches.
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        openUserProfile(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        openUserProfile(clickDelegate, view, proceedingJoinPoint)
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
