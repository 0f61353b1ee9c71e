/*
 * Refreshes the video in a DanmakuUI on click, but only when ClickFilter lets the click through
 * and a network connection is present. The companion creates one StaticPart at class load, and
 * onClick turns it and the clicked view into a join point. aroundClick filters each argument, and
 * performRefresh checks NetworkUtils.isNetworkConnected with the DanmakuUI's context before
 * calling DanmakuUI.refreshVideo.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.NetworkUtils
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class NetworkRefreshClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", NetworkRefreshClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1365
            )
        }

        private fun performRefresh(
            clickDelegate: NetworkRefreshClick,
            view: View?,
            joinPoint: JoinPoint
        ) {
            // With no connection the click does nothing: there is no refresh and no message from
            // this code.
            if (NetworkUtils.isNetworkConnected(clickDelegate.danmakuUI.context)){
                DanmakuUI.refreshVideo(clickDelegate.danmakuUI)
            }
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: NetworkRefreshClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // args holds just the view given to makeJP, so an allowed click on a connected device
            // refreshes once. A null view matches no branch and nothing runs.
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performRefresh(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performRefresh(clickDelegate, view, proceedingJoinPoint)
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        var joinPoint = Factory.makeJP(staticPart, this, this, view)
        // aroundClick receives the same object twice, once typed as JoinPoint and once cast to
        // ProceedingJoinPoint. The cast holds only if makeJP's result implements both.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

}
