/*
 * Handles taps on the link-action control of a post page. Each tap is wrapped in a join point that
 * holds the tapped view, and only a view the click filter allows reaches the action. The action
 * hands the tap to the activity's post detail fragment. The join-point static part is built once
 * in the companion initializer and reused by every tap.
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
internal class PostDetailActionClickListener(private val activity: NormalPostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tapped view becomes the join point's single argument, which checkClickTarget later
        // reads back to run the click filter.
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        checkClickTarget(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        /**
         * Static to the class and filled before any listener is created, so onClick never sees it
         * unset.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        /* inited by aspectj */
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("NormalPostPageActivity.kt", com.elneren.xiaoheihe.module.bbs.post.PostDetailActionClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity\$onLinkActionCompleted\$1", "android.view.View", "it", "", "void"), 343)
        }

        // Runs the click action only for arguments that pass the click filter
        private fun checkClickTarget(listener: com.elneren.xiaoheihe.module.bbs.post.PostDetailActionClickListener, it: android.view.View, joinPoint: JoinPoint, clickAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            val args = proceedingJoinPoint.args
            // Only View and tab-item arguments are checked; any other argument type is skipped.
            // With the one view argument built in onClick, the action runs at most once per tap.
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

        private fun runClickAction(listener: com.elneren.xiaoheihe.module.bbs.post.PostDetailActionClickListener, it: android.view.View, joinPoint: JoinPoint) {
            // The fragment is read at tap time rather than when the listener is created, so it
            // reflects whatever the activity holds at that moment.
            val fragment: PostDetailFragment? = listener.activity.postDetailFragment
            // A null fragment makes the tap a silent no-op.
            fragment?.handleLinkAction()
        }
    }
}
