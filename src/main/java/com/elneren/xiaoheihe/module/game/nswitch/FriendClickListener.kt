/*
 * Opens the Switch friend screen for the activity's user when a filtered click arrives. onClick
 * wraps the view in an AspectJ join point from a static part that the companion prepares once.
 * aroundClick then asks ClickFilter whether the click may pass and, if so, performClick starts the
 * new activity.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class FriendClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Class-wide and lateinit: reading it before initJoinPoints runs would throw, and the
         * companion initializer prevents that by running first.
         */
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", FriendClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$13",
                    "android.view.View", "it", "", "void"
                ), 556
            )
        }

        @JvmStatic
        private fun performClick(obj: FriendClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            val activity = obj.activity
            // The intent comes from SwitchFriendActivity.createIntent with the activity as
            // context. userId is read here at click time, not when the listener was created, so
            // its current value is what gets passed.
            activity.startActivity(
                SwitchFriendActivity.createIntent(
                    activity, activity.userId
                )
            )
        }

        @JvmStatic
        private fun aroundClick(
            obj: FriendClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            // A rejected view leaves the activity untouched; there is no fallback action.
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
