/*
 * Closes the Switch detail screen when its back control is clicked, provided a click filter lets
 * the click through. onClick wraps the clicked view in an AspectJ join point built from a static
 * part prepared once per class. aroundClick then checks the view with ClickFilter before
 * performClick acts.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class BackClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances and assigned by the companion initializer, which runs when the
         * class loads, so it is set before any onClick reads it.
         */
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", BackClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$1",
                    "android.view.View", "it", "", "void"
                ), 464
            )
        }

        @JvmStatic
        private fun performClick(obj: BackClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // Defers to the activity's own back handling instead of finishing the activity
            // directly.
            obj.activity.onBackPressed()
        }

        @JvmStatic
        private fun aroundClick(
            obj: BackClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            // The join point holds only the clicked view, so this loop runs once and performClick
            // fires at most once per click.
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
