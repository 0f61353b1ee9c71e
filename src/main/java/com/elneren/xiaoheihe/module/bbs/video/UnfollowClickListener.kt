/*
 * Marks the author as no longer followed when the unfollow button is clicked. onClick wraps the
 * click in a join point from the companion's static part. onClickAround runs onClickBody only for
 * views that ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class UnfollowClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", UnfollowClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$updateVCRFollowBtn\$1\$1", "android.view.View", "it", "", "void"), 667)
        }

        @JvmStatic
        private fun onClickBody(listener: UnfollowClickListener, v: View, joinPoint: JoinPoint) {
            // Unlike the follow path, there is no login check. authorAction, when present, is
            // given null.
            listener.videoUI.authorAction?.accept(null)
            // Cleared before refreshFollowButton, so the redraw happens after the new state is
            // set.
            listener.videoUI.followedAuthor = false
            PostVideoUI.refreshFollowButton(listener.videoUI)
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: UnfollowClickListener, v: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The clicked view is the only argument, so the body runs at most once per click.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, v, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, v, proceedingJoinPoint)
                }
            }
        }
    }
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The cast depends on Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
