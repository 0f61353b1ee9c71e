/*
 * Calls DanmakuUI.refreshVcr on the stored DanmakuUI when a click passes ClickFilter. The
 * companion prepares one StaticPart describing the onClick signature when the class loads, and
 * each onClick wraps it with the clicked view into a join point. aroundClick inspects every
 * argument of that join point, and performVcrRefresh makes the call for each argument the filter
 * allows.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VcrRefreshClick(val danmakuUI: DanmakuUI) : View.OnClickListener {

    companion object {
        /**
         * Set once during companion initialization and read by each onClick.
         */
        @JvmStatic
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        // Registers the static join point of the woven onClick execution.
        private fun initJoinPoint() {
            val factory = Factory("DanmakuUI.kt", VcrRefreshClick::class.java)
            // The signature names onClick of the listed DanmakuUI inner class, with a single View
            // parameter and a void result. Join points made from this part carry that signature.
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1370
            )
        }

        private fun performVcrRefresh(
            clickDelegate: VcrRefreshClick,
            view: View?,
            joinPoint: JoinPoint
        ) {
            DanmakuUI.refreshVcr(clickDelegate.danmakuUI)
        }

        // Runs the click once for every argument that passes the click filter.
        private fun aroundClick(
            clickDelegate: VcrRefreshClick,
            view: View?,
            joinPoint: JoinPoint,
            clickConfig: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // Because makeJP got the view as its only argument, args is [view]. An allowed click
            // means one refreshVcr call, and a null view means none.
            var args = proceedingJoinPoint.args
            for (arg in args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        performVcrRefresh(clickDelegate, view, proceedingJoinPoint)
                    }
                } else if (arg is TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        performVcrRefresh(clickDelegate, view, proceedingJoinPoint)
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
