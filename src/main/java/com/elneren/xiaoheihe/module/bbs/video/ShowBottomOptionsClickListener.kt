/*
 * Each click is turned into a join point over the clicked view using the shared
 * joinPointSignature. onClickAdvice then checks that view and calls the private onClick, which
 * asks the PostVerticalVideoUI to show its bottom options. The listener holds only the UI
 * reference and keeps no state between clicks.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Opens the bottom options on a click, but only when ClickFilter lets the click through.
 */
class ShowBottomOptionsClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        /**
         * Created once on first use of the companion, then paired with each click's view in
         * makeJP.
         */
        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", ShowBottomOptionsClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initBottomOptions\$1\$4", "android.view.View", "it", "", "void"
                    ), 1911
                )
            }

        @JvmStatic
        private fun onClick(listener: ShowBottomOptionsClickListener, view: View, joinPoint: JoinPoint) {
            listener.ui.showBottomOptions()
        }

        private fun onClickAdvice(listener: ShowBottomOptionsClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // There is one argument, so there is at most one onClick per click; a rejected click
            // does nothing.
            for (next in proceedingJoinPoint.args) {
                if (next is View) {
                    if (ClickFilter.isClickAllowed(next)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                } else if (next is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(next.view)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(joinPointSignature, this, this, view)
        onClickAdvice(
            this, view, joinPoint, ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }
}
