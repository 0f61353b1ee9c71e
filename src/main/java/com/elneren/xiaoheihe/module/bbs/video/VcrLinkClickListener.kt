/*
 * When a link in the portrait video list is clicked, plays the linked video in the hosting video
 * page and hides that list. onClick builds a join point around the clicked view.
 * trackAspectHandler2 passes it to runAction only when ClickFilter allows the view. runAction acts
 * only when the UI's context is a VideoPostPageActivity. The static part is built once in the
 * companion's init, ahead of any click.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.VideoPostPageActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Each instance is tied to one link, so a listener is made per link. pui supplies the hosting
 * context and the list to hide.
 */
internal class VcrLinkClickListener(
    private val pui: PostVerticalVideoUI,
    private val linkObj: BBSLinkObj
) : View.OnClickListener {

    companion object {
        /**
         * Shared static part for onClick, set once by initJoinPoints and read on every click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: VcrLinkClickListener, it: View?, joinPoint: JoinPoint) {
            // When the context is anything other than a VideoPostPageActivity, including null, the
            // click does nothing, and the list stays visible.
            if (mSelf.pui.context is VideoPostPageActivity) {
                // The list is hidden before playback starts, and the same context is then cast to
                // start the video for linkObj.
                mSelf.pui.hidePortraitVcr()
                (mSelf.pui.context as VideoPostPageActivity).playVideo(mSelf.linkObj)
            }
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: VcrLinkClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The arguments of the join point hold only the clicked view. One allowed view gives
            // one runAction call, and null gives none.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // Tab items are checked through their wrapped view before acting.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = VcrLinkClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshPortraitVCR\$1\$2", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                1372
            )
        }

        init {
            // Runs during class initialization, so clickJoinPoint is set before onClick uses it.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // this serves as both this and target, and v becomes the argument list that
        // trackAspectHandler2 scans.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
