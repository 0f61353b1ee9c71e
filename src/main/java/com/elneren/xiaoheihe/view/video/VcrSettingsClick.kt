/*
 * Calls DanmakuUI.openVcrSettings for the stored DanmakuUI when a click passes ClickFilter.
 * Loading the companion creates one StaticPart for the onClick signature, and onClick builds a
 * join point from it and the clicked view. aroundClick checks each of the join point's arguments,
 * and performVcrSettings runs for each allowed one.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VcrSettingsClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        /**
         * Shared across instances and assigned by initJoinPoint in the companion init block,
         * before any click is handled.
         */
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", VcrSettingsClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$5",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1383
            )
        }

        private fun performVcrSettings(clickDelegate: VcrSettingsClick, view: View?, joinPoint: JoinPoint) {
            DanmakuUI.openVcrSettings(clickDelegate.danmakuUI)
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: VcrSettingsClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            var args = proceedingJoinPoint.args
            // The arguments are just the view passed to makeJP, so at most one openVcrSettings
            // call follows a click. A null view matches neither type check.
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performVcrSettings(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performVcrSettings(clickDelegate, view, proceedingJoinPoint)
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
