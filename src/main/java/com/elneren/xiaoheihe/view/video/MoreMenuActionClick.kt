/*
 * Runs DanmakuUI.moreAction for the stored DanmakuUI when a view is clicked, once ClickFilter
 * allows the click. A single StaticPart describing the onClick signature is built when the
 * companion loads. Every onClick wraps it and the clicked view into a join point, aroundClick
 * checks each argument of that join point, and performMoreAction forwards the call.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MoreMenuActionClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", MoreMenuActionClick::class.java)
            // The signature given here names the onClick of the listed DanmakuUI inner class, with
            // one View parameter and a void result. Join points built from this part report that
            // method rather than MoreMenuActionClick.onClick.
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$initMoreMenu\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                182
            )
        }

        private fun performMoreAction(
            clickDelegate: MoreMenuActionClick,
            view: View?,
            joinPoint: JoinPoint
        ) {
            DanmakuUI.moreAction(clickDelegate.danmakuUI)
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: MoreMenuActionClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performMoreAction(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performMoreAction(clickDelegate, view, proceedingJoinPoint)
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        var joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The cast depends on makeJP returning an object that is also a ProceedingJoinPoint. Its
        // args are just [view], so a non-null view that passes the filter triggers one moreAction
        // call, and a null view triggers none.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

}
