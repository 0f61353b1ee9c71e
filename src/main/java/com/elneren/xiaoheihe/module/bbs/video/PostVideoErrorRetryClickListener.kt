/*
 * Restarts playback after an error when the retry action is tapped and the click filter allows it.
 * onClick wraps the tapped view in a join point from a static part set once by the companion init.
 * onClickAll screens the arguments with ClickFilter, and retry works on PostVideoUI.videoView,
 * read fresh at each tap.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 视频出错提示中「重试」的点击监听器：重置重试次数后重新尝试播放。
 */
internal class PostVideoErrorRetryClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances; assigned in the companion init on first use, before onClick
         * reads it.
         */
        private var errorRetryJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",PostVideoErrorRetryClickListener::class.java)
            errorRetryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$showError\$4", "android.view.View", "it", "", "void"), 330)
        }
        private fun retry(self: PostVideoErrorRetryClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            // The count is set to 0 before retry() runs, so that call starts from a cleared count;
            // if videoView is null both calls are skipped.
            self.postVideoUI.videoView?.setRetryCount(0)
            self.postVideoUI.videoView?.retry()
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: PostVideoErrorRetryClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The only arg is the clicked view, so retry runs at most once per click, and only
            // when ClickFilter allows it.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {retry(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {retry(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(errorRetryJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
