/*
 * Opens a linked post from the vertical video UI when its entry is clicked, gated by ClickFilter
 * through onClickAdvice. The constructor fixes both the UI and the BBSLinkObj, so each listener
 * instance opens one link. The private onClick acts only when the UI's context is a
 * VideoPostPageActivity, where it dismisses the video panel and then asks the activity to open the
 * link.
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
 * 帖子详情点击监听器
 *
 * @param link 视频链接对象
 */
class VideoPostClickListener(private val ui: PostVerticalVideoUI, private val link: BBSLinkObj) : View.OnClickListener {

    private companion object {

        private val joinPointSignature: JoinPoint.StaticPart =
            Factory("PostVerticalVideoUI.kt", VideoPostClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                        "11", "onClick",
                        "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshPortraitVCR\$1\$3", "android.view.View", "it", "", "void"
                    ), 1378
                )
            }

        @JvmStatic
        private fun onClick(listener: VideoPostClickListener, view: View, joinPoint: JoinPoint) {
            (listener.ui.context as? VideoPostPageActivity)?.run {
                // Outside a VideoPostPageActivity the as? cast yields null and the click does
                // nothing. The panel is dismissed before the link opens.
                listener.ui.dismissVideoPanel()
                (listener.ui.context as VideoPostPageActivity).openVideoLink(listener.link)
            }
        }

        private fun onClickAdvice(listener: VideoPostClickListener, v: View, joinPoint: JoinPoint, analyticsAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The view is the only argument, so the link opens at most once per click.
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
