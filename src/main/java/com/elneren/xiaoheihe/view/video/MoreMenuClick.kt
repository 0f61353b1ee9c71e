/*
 * Calls DanmakuUI.showMoreMenu with the stored DanmakuUI and MoreMenuBinding when a view is
 * clicked and ClickFilter allows it. The companion prepares one StaticPart for the onClick
 * signature at class load. onClick combines that part with the clicked view into a join point, and
 * aroundClick passes each allowed argument's click to performMoreMenu.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.binding.MoreMenuBinding
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Both constructor values are kept for the life of the listener and passed to showMoreMenu on
 * every allowed click. The binding is read only by performMoreMenu.
 */
internal class MoreMenuClick(val danmakuUI: DanmakuUI,private val menu: MoreMenuBinding) : View.OnClickListener {

    companion object {
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", MoreMenuClick::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$initMoreMenu\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                179
            )
        }

        private fun performMoreMenu(clickDelegate: MoreMenuClick, view: View?, joinPoint: JoinPoint) {
            DanmakuUI.showMoreMenu(clickDelegate.danmakuUI, clickDelegate.menu)
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: MoreMenuClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            var args = proceedingJoinPoint.args
            // The loop sees only the view that onClick passed to makeJP, so one click yields at
            // most one showMoreMenu call. A null view is neither a View nor a TabItem and is
            // skipped.
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performMoreMenu(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performMoreMenu(clickDelegate, view, proceedingJoinPoint)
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
