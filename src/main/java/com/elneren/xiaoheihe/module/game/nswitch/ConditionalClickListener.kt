/*
 * Opens the avatar dialog from the Switch detail screen on a filtered click, unless the activity's
 * state is 1. onClick turns the view into a join point using a static part made once when the
 * class loads. aroundClick lets performClick run only if ClickFilter accepts the view.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class ConditionalClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Must be assigned before onClick calls Factory.makeJP; the companion initializer ensures
         * this by running initJoinPoints at class load.
         */
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", ConditionalClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$3",
                    "android.view.View", "it", "", "void"
                ), 491
            )
        }

        @JvmStatic
        private fun performClick(obj: ConditionalClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // Any state other than 1 shows the dialog: with state 0 or 2 it opens, and with state
            // 1 the click does nothing.
            if (obj.activity.state != 1) {
                obj.activity.showAvatarDialog()
            }
        }

        @JvmStatic
        private fun aroundClick(
            obj: ConditionalClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            // getArgs returns only the clicked view here, so the filter check and the state test
            // run once per click.
            val focus = aj.getArgs()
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
