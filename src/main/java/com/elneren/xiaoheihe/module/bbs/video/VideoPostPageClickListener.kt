/*
 * Opens a given video in the video post page when the view this listener is attached to is tapped.
 * onClick wraps the clicked view in an AspectJ join point from the companion's static part.
 * trackClick passes the click to handleClick only when ClickFilter allows the view. handleClick
 * acts only when the owning UI's context is a VideoPostPageActivity: it leaves fullscreen and then
 * asks that activity to open the stored video.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.VideoPostPageActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class VideoPostPageClickListener(
    postVideoUI: PostVideoUI,
    video: BBSLinkObj?
) :
    View.OnClickListener {
    /**
     * 当前页面为视频帖页面时，先调用 exitFullscreen，再让该页面打开此视频
     */
    override fun onClick(it: View) {
        // The join point's single argument is the clicked view. The cast below relies on the
        // factory's join point also implementing ProceedingJoinPoint.
        val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        trackClick(
            this,
            it,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }

    /**
     * Provides the context that decides whether the tap does anything, and the fullscreen state to
     * leave.
     */
    private val postVideoUI: PostVideoUI = postVideoUI
    /**
     * Must be non-null whenever the context is a VideoPostPageActivity, because handleClick
     * unwraps it with !! and throws on null.
     */
    private val video: BBSLinkObj? = video

    companion object {
        /**
         * Assigned once during companion initialisation, before any instance can receive a click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", VideoPostPageClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshPortraitVCR\$1\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1406
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: VideoPostPageClickListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // In any other context the tap has no effect. In a VideoPostPageActivity,
            // exitFullscreen runs before openVideo is called.
            if (listener.postVideoUI.context is VideoPostPageActivity) {
                listener.postVideoUI.exitFullscreen()
                (listener.postVideoUI.context as VideoPostPageActivity).openVideo(listener.video!!)
            }
        }

        // Aspect 入口
        private fun trackClick(
            listener: VideoPostPageClickListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // The View branch filters the clicked view directly, and the TabItem branch
                // filters the item's view. Arguments of other types open nothing.
                when (o) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(o)) {
                            handleClick(listener, it, proceedingJoinPoint)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(o.view)) {
                            handleClick(listener, it, proceedingJoinPoint)
                        }
                    }
                }
            }
        }
    }
}
