/*
 * Handles the follow button on the video page. Each click builds a join point around the view, and
 * onClickAdvice runs the private onClick only if ClickFilter allows the click. That handler
 * invokes the UI's authorAction with null, clears followedAuthor and refreshes the follow display,
 * all on the PostVerticalVideoUI given to the constructor.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class FollowButtonClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {

    private companion object {

        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", FollowButtonClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$updateVCRFollowBtn\$1\$1", "android.view.View", "it", "", "void"
                    ), 648
                )
            }

        @JvmStatic
        private fun onClick(listener: FollowButtonClickListener, view: View, joinPoint: JoinPoint) {
            listener.ui.authorAction?.accept(null)
            // This is cleared before refreshFollowState, so the refresh reads the new false value.
            // A null authorAction skips only the callback, not these two steps.
            listener.ui.followedAuthor = false
            listener.ui.refreshFollowState()
        }

        private fun onClickAdvice(listener: FollowButtonClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The view is the only argument, so onClick runs at most once per click.
            for (next in proceedingJoinPoint.args) {
                if (next is View) {
                    if (ClickFilter.isClickAllowed(next)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                } else if (next is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(next.view)) {
                        onClick(listener, v, proceedingJoinPoint)
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(joinPointSignature, this, this, view)
        onClickAdvice(
            this, view, joinPoint, ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }
}
