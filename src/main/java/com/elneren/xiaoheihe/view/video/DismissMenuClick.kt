/*
 * Hides the menu of a DanmakuUI when a view is clicked, but only after ClickFilter approves the
 * click. The companion builds one StaticPart for the onClick signature when the class loads. Each
 * onClick pairs that part with the clicked view in a join point. aroundClick walks the join
 * point's arguments, and performDismiss calls hideMenu for each one the filter allows.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class DismissMenuClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        /**
         * Shared by every instance and assigned in the companion init block, so it is set before
         * any onClick can read it.
         */
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", DismissMenuClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$initCollectMenu\$dismissClickListener\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                937
            )
        }

        private fun performDismiss(
            clickDelegate: DismissMenuClick,
            view: View?,
            joinPoint: JoinPoint
        ) {
            clickDelegate.danmakuUI.hideMenu()
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: DismissMenuClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // makeJP received the view as its only argument, so args is [view]. A click on a
            // button runs hideMenu at most once. A null view gives [null], which matches neither
            // branch, so nothing happens.
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performDismiss(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performDismiss(clickDelegate, view, proceedingJoinPoint)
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
