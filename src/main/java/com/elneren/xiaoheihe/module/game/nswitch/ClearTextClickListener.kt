/*
 * Moves focus to the activity's name field and opens the soft keyboard for it when this listener's
 * view is clicked and the click filter allows it. onClick builds a join point around the clicked
 * view from a class-wide static part. aroundClick screens that view through ClickFilter, and only
 * then does performClick touch the activity.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class ClearTextClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", ClearTextClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$6",
                    "android.view.View", "it", "", "void"
                ), 520
            )
        }

        @JvmStatic
        private fun performClick(obj: ClearTextClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // Focus is requested first so the keyboard opens on the name field. If nameEdit is
            // null the focus call is skipped, yet showSoftInput still receives the null value.
            obj.activity.nameEdit?.requestFocus()
            DisplayUtils.showSoftInput(obj.activity.nameEdit)
        }

        @JvmStatic
        private fun aroundClick(
            obj: ClearTextClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            for (o in focus) {
                when {
                    // A plain View is checked directly, while an EZTabLayout.TabItem is checked
                    // through its view. Arguments of any other type are ignored.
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
