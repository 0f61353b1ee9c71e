/*
 * Opens the share dialog from the Switch detail screen when a click passes ClickFilter. onClick
 * turns the clicked view into an AspectJ join point using a static part the companion creates
 * once. aroundClick checks that view before letting performClick call the activity.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class ResetClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Kept in the companion so every instance shares one static part. It is filled before
         * first use because the companion initializer runs at class load.
         */
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", ResetClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$14",
                    "android.view.View", "it", "", "void"
                ), 560
            )
        }

        @JvmStatic
        private fun performClick(obj: ResetClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // This listener itself changes no activity fields; it only makes this one call.
            obj.activity.showShareDialog()
        }

        @JvmStatic
        private fun aroundClick(
            obj: ResetClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            // An EZTabLayout.TabItem argument would be checked through its view; here the argument
            // is the clicked View.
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
