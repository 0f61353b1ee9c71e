/*
 * Marks the page's author as followed when the follow button is clicked and the user is logged in.
 * The click is wrapped in an AspectJ join point whose static part the companion makes once.
 * onClickAround calls onClickBody only for views that ClickFilter allows. The body notifies
 * authorAction, sets followedAuthor and redraws the follow button.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.utils.LoginUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FollowClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", FollowClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$updateVCRFollowBtn\$1\$2", "android.view.View", "it", "", "void"), 689)
        }

        @JvmStatic
        private fun onClickBody(listener: FollowClickListener, v: View, joinPoint: JoinPoint) {
            // When LoginUtils.checkLogin returns false, nothing changes: not the flag and not the
            // button.
            if (LoginUtils.checkLogin(listener.videoUI.context)) {
                // authorAction receives null as its argument. If the action itself is null, only
                // the local state below changes.
                listener.videoUI.authorAction?.accept(null)
                // Set before refreshFollowButton, so the redraw that follows happens after the new
                // state is in place.
                listener.videoUI.followedAuthor = true
                PostVideoUI.refreshFollowButton(listener.videoUI)
            }
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: FollowClickListener, v: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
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
        // The join point's only argument is the clicked view, so one click runs the body at most
        // once.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
