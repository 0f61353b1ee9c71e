/*
 * Puts the detail screen into state 2 and refreshes its views on a click that ClickFilter allows.
 * onClick creates an AspectJ join point for the clicked view from a static part built once per
 * class. aroundClick forwards to performClick only after the filter check.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class ModeClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", ModeClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$5",
                    "android.view.View", "it", "", "void"
                ), 515
            )
        }

        @JvmStatic
        private fun performClick(obj: ModeClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // The state is written before updateViewsByState so the refresh sees 2. In state 2 the
            // submit listener calls updateBindSwitch rather than bindSwitch.
            obj.activity.state = 2
            obj.activity.updateViewsByState()
        }

        @JvmStatic
        private fun aroundClick(
            obj: ModeClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            // Each argument is checked on its own; with the clicked view as the only argument, a
            // click changes state at most once.
            for (o in focus) {
                when {
                    o is View -> {
                        if (ClickFilter.isClickAllowed(o)) {
                            performClick(obj, it, aj)
                        }
                    }
                    o is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(o.view)) {
                            performClick(obj, it, aj)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        aroundClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }
}
