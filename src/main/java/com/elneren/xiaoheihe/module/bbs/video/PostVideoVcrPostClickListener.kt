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
 * Click handler that opens the video post for videoLink. The link is fixed when the listener is
 * constructed.
 */
internal class PostVideoVcrPostClickListener(
        private val postVideoUI: PostVideoUI,
        private val videoLink: BBSLinkObj
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 从 refreshPortraitVCR() 进入
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackClick(this, v, joinPoint,
                ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }

    companion object {

        /**
         * Built once when the companion loads and shared by every instance. The signature names
         * onClick with a single View parameter.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val __aspectj_factory = Factory("PostVideoUI.kt", PostVideoVcrPostClickListener::class.java)
            clickJoinPoint = __aspectj_factory.makeSJP(
                    "method-execution",
                    __aspectj_factory.makeMethodSig("11", "onClick",
                            "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshPortraitVCR$1\$3",
                            "android.view.View", "it", "", "void"),
                    1412
            )
        }

        private fun openVideoPost(videoPostClickListener: PostVideoVcrPostClickListener, view: View, context: JoinPoint) {
            // Only a VideoPostPageActivity host can show the video. With any other context the
            // click does nothing.
            if (videoPostClickListener.postVideoUI.context is VideoPostPageActivity) {
                // prepareForOpenPost runs before showVideo switches the page to videoLink.
                videoPostClickListener.postVideoUI.prepareForOpenPost()
                (videoPostClickListener.postVideoUI.context as VideoPostPageActivity).showVideo(videoPostClickListener.videoLink)
            }
        }

        // 对参数中的 View 或 Tab 做点击校验，通过后才执行点击逻辑
        @JvmStatic
        private fun trackClick(
                videoPostClickListener: PostVideoVcrPostClickListener, v: View,
                rawJoinPoint: JoinPoint, analyticsAspect: ClickAspect,
                joinPoint: ProceedingJoinPoint) {
            // args holds only v, so openVideoPost runs at most once per click, and only if the
            // click check passes.
            joinPoint.args.forEach {
                if (it is View) {
                    if (ClickFilter.isClickAllowed(it)) {
                        openVideoPost(videoPostClickListener, v, joinPoint)
                    }
                } else if (it is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(it.view)) {
                        openVideoPost(videoPostClickListener, v, joinPoint)
                    }
                }
            }
        }
    }

}
