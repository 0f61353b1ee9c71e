/*
 * Handles taps on the refresh icon in the post page's title bar. Each tap is wrapped in a join
 * point holding the tapped view; when the click filter allows that view, the post fragment
 * currently shown by the activity reloads. The join-point static part is created once in the
 * companion initializer and shared by all instances, so onClick always has it ready.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * 刷新点击事件处理类
 *
 */
internal class TitleBarRefreshClickListener(private val activity: NormalPostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The join point carries this listener as both this and target, with the tapped view as
        // its only argument.
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        checkClickTarget(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        /**
         * Set once when the companion is initialized and read on every tap of any instance.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        /* inited by aspectj */
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("NormalPostPageActivity.kt", com.elneren.xiaoheihe.module.bbs.post.TitleBarRefreshClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity\$updateTitleBarIcon\$1", "android.view.View", "it", "", "void"), 60)
        }

        // Runs the click action only for arguments that pass the click filter
        private fun checkClickTarget(listener: com.elneren.xiaoheihe.module.bbs.post.TitleBarRefreshClickListener, it: android.view.View, joinPoint: JoinPoint, clickAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            val args = proceedingJoinPoint.args
            // The click filter is asked about each View argument, or about the view inside a tab
            // item; a rejected tap ends here without refreshing.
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

        private fun runClickAction(listener: com.elneren.xiaoheihe.module.bbs.post.TitleBarRefreshClickListener, it: android.view.View, joinPoint: JoinPoint) {
            // The current fragment is looked up on each tap, so a refresh after the page changes
            // reaches the page now on screen.
            val fragment = listener.activity.getCurrentPostFragment()
            // If no post fragment is current, the tap does nothing.
            fragment?.refresh()
        }
    }
}
