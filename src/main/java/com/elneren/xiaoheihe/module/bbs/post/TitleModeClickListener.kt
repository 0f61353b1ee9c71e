/*
 * Handles taps that switch a post page from title mode to content mode. Each tap is wrapped in a
 * join point with the tapped view, and when the click filter allows it, the fragment on the view
 * pager's current page is fetched. Only a post detail fragment is switched; the activity then
 * resets its title area, expands the app bar, records the new state and refreshes its title mode.
 * The join-point static part is built once per class in the companion initializer.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * 点击事件处理类
 *
 */
internal class TitleModeClickListener(private val activity: NormalPostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tapped view is the join point's only argument, and the click filter later reads it
        // back from there.
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        checkClickTarget(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        /* inited by aspectj */
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("NormalPostPageActivity.kt", com.elneren.xiaoheihe.module.bbs.post.TitleModeClickListener::class.java)
            // The signature describes an onClick that takes a View named it and returns void.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity\$refreshTitleMode\$1", "android.view.View", "it", "", "void"), 418)
        }

        // Runs the click action only for arguments that pass the click filter
        private fun checkClickTarget(listener: com.elneren.xiaoheihe.module.bbs.post.TitleModeClickListener, it: android.view.View, joinPoint: JoinPoint, clickAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            val args = proceedingJoinPoint.args
            // Each allowed View or tab-item argument triggers the action; with the single argument
            // built in onClick, the switch runs at most once per tap.
            for (i in args.indices) {
                if (args[i] is android.view.View) {
                    val view = args[i] as android.view.View
                    if (ClickFilter.isClickAllowed(view)) {
                        runClickAction(listener, it, proceedingJoinPoint)
                    }
                } else if (args[i] is com.elneren.xiaoheihe.view.EZTabLayout.TabItem) {
                    val item = args[i] as com.elneren.xiaoheihe.view.EZTabLayout.TabItem
                    if (ClickFilter.isClickAllowed(item.view)) {
                        runClickAction(listener, it, proceedingJoinPoint)
                    }
                }
            }
        }

        private fun runClickAction(listener: com.elneren.xiaoheihe.module.bbs.post.TitleModeClickListener, it: android.view.View, joinPoint: JoinPoint) {
            // The fragment is requested from the pager adapter for the view pager's current index,
            // so the switch applies to the page on screen when the tap happens.
            val fragment = listener.activity.mPagerAdapter.instantiateItem(listener.activity.mBinding.vp, listener.activity.mBinding.vp.getCurrentItem())
            // Pages whose fragment is not a post detail fragment ignore the tap, and the activity
            // state is left unchanged.
            if (fragment is PostDetailFragment) {
                // The fragment changes mode first; the activity-level steps that follow run only
                // when this branch is taken.
                fragment.switchToContentMode()
                // The argument 0 is passed through as given, and clears the previous title content
                // before the app bar is expanded.
                listener.activity.recyclePreTitleContent(0)
                listener.activity.mBinding.appBarLayout.setExpanded(true)
                // The state string is recorded before refreshTitleMode runs, so that call comes
                // after the mode change has been stored.
                listener.activity.updatePostState("title_mode_content")
                listener.activity.refreshTitleMode()
            }
        }
    }
}
