/*
 * Dismisses the popup window of a DanmakuUI when a click passes ClickFilter. One StaticPart for
 * the onClick signature is built as the companion loads, and onClick creates a join point from it
 * and the clicked view. aroundClick checks each argument, and dismissPopup asks
 * DanmakuUI.getPopupWindow for the window and dismisses it.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PopupDismissClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        /**
         * One StaticPart serves every PopupDismissClick. It is assigned during companion
         * initialization, before the first onClick reads it.
         */
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", PopupDismissClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$initMoreMenu\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                187
            )
        }

        private fun dismissPopup(clickDelegate: PopupDismissClick, view: View?, joinPoint: JoinPoint) {
            // getPopupWindow returns a nullable window. When it is null, the ?. skips dismiss and
            // the click does nothing.
            DanmakuUI.getPopupWindow(clickDelegate.danmakuUI)?.dismiss()
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: PopupDismissClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            var args = proceedingJoinPoint.args
            // The only argument is the view from onClick, so an allowed click dismisses at most
            // once. A null view fits neither branch and is ignored.
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        dismissPopup(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        dismissPopup(clickDelegate, view, proceedingJoinPoint)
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
