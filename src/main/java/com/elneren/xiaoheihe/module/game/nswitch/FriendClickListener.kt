package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import t.c.b.c.e

/**
 * Opens the Switch friend list for the user id held by the activity. Every click is first checked
 * by ClickAspect and ClickFilter.
 */
internal class FriendClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        private lateinit var staticPart: org.aspectj.lang.c.b

        init {
            initJoinPoints()
        }

        /**
         * Called once from the companion init block, so staticPart is set before onClick first
         * reads it.
         */
        @JvmStatic
        private fun initJoinPoints() {
            val factory = e("SwitchDetailActivity.kt", FriendClickListener::class.java)
            staticPart = factory.V(
                "method-execution",
                factory.S(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$13",
                    "android.view.View", "it", "", "void"
                ), 556
            )
        }

        @JvmStatic
        private fun performClick(obj: FriendClickListener, it: View, pjp: org.aspectj.lang.c) {
            val activity = obj.activity
            activity.startActivity(
                SwitchFriendActivity.createIntent(
                    SwitchDetailActivity.getActivity(activity), SwitchDetailActivity.getUserId(activity)
                )
            )
        }

        @JvmStatic
        private fun aroundClick(
            obj: FriendClickListener, it: View, joinPoint: org.aspectj.lang.c,
            anno: ClickAspect, aj: org.aspectj.lang.e
        ) {
            // performClick runs once for each element that passes ClickFilter. With no passing
            // element nothing happens; with several, the friend list is started more than once.
            val focus = aj.i()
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
        val joinPoint = e.F(staticPart, this, this, it)
        aroundClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as org.aspectj.lang.e)
    }
}
