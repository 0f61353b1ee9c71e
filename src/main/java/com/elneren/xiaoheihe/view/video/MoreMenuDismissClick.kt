/*
 * Hides the DanmakuUI menu on a filtered click, using the same join-point routing as the other
 * DanmakuUI listeners in this package. Class load creates one StaticPart for the onClick
 * signature, and each onClick creates a join point from it and the view. aroundClick tests every
 * argument with ClickFilter, and performMoreDismiss calls hideMenu for each approved one.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MoreMenuDismissClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        /**
         * Written only by initJoinPoint during companion initialization, then read by every
         * instance's onClick.
         */
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", MoreMenuDismissClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$initMoreMenu\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                185
            )
        }

        private fun performMoreDismiss(clickDelegate: MoreMenuDismissClick, view: View?, joinPoint: JoinPoint) {
            clickDelegate.danmakuUI.hideMenu()
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: MoreMenuDismissClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performMoreDismiss(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performMoreDismiss(clickDelegate, view, proceedingJoinPoint)
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        // Each click builds a new join point with this as both the executing object and the
        // target. Because its args are [view], a click on an allowed view hides the menu once.
        var joinPoint = Factory.makeJP(staticPart, this, this, view)
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

}
