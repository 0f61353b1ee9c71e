/*
 * Handles taps on the post page's forward button. Each tap is wrapped in a join point, checked by
 * the click filter, and then forwards the current post unless the activity has no link info or the
 * forwarded original is marked deleted. Control runs onClick, then checkClickTarget, then
 * runClickAction. The static join-point part is built once in the companion initializer and shared
 * by every instance, while the activity reference is the only state kept per listener.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.ToastUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * 点击事件处理类
 *
 */
internal class ForwardClickListener(private val activity: NormalPostPageActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The listener is passed as both this and target, and the tapped view is the only
        // argument, so the args array checked later holds exactly that view.
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        // The action depends only on the arguments of the proceeding join point; the other join
        // point and the aspect instance are passed along without being read here.
        checkClickTarget(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        /**
         * Shared by all listeners of this class and set once by the companion initializer, which
         * runs before any instance exists.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        /* inited by aspectj */
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("NormalPostPageActivity.kt", com.elneren.xiaoheihe.module.bbs.post.ForwardClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity\$updateTitleBarIcon\$2", "android.view.View", "it", "", "void"), 66)
        }

        // Runs the click action only for arguments that pass the click filter
        private fun checkClickTarget(listener: com.elneren.xiaoheihe.module.bbs.post.ForwardClickListener, it: android.view.View, joinPoint: JoinPoint, clickAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            val args = proceedingJoinPoint.args
            // With a single View argument the action runs at most once per tap; if the filter
            // rejects that view the tap is dropped with no feedback.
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

        private fun runClickAction(listener: com.elneren.xiaoheihe.module.bbs.post.ForwardClickListener, it: android.view.View, joinPoint: JoinPoint) {
            // Without link info there is nothing to forward, so the tap is ignored without a
            // message.
            if (listener.activity.linkInfo == null) {
                return
            }
            // Only the exact string "1" blocks forwarding; a missing forward object or a null flag
            // falls through to forwardPost, and the toast tells the user the original post was
            // deleted.
            if (listener.activity.linkInfo!!.getForward() != null && listener.activity.linkInfo!!.getForward().getIs_deleted() != null && "1" == listener.activity.linkInfo!!.getForward().getIs_deleted()) {
                ToastUtils.show("原贴已被删除，无法转发")
                return
            }
            val fragment = listener.activity.getCurrentPostFragment()
            // If the activity has no current post fragment, the tap does nothing.
            fragment?.forwardPost()
        }
    }
}
