/*
 * Reloads the video from the landscape control bar when a tap passes the click filter. onClick
 * wraps the tapped view in a join point from the static part made once in the companion init.
 * onClickAll tests each argument with ClickFilter, judging a TabItem by its view, and reloadVideo
 * calls the member PostVideoUI.reloadVideo on the held instance.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 横屏控制栏中的点击监听器，调用 PostVideoUI.reloadVideo()。
 */
internal class VcrRefreshClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by every instance and assigned on first use of the companion, so it is set before
         * onClick reads it.
         */
        private var vcrRefreshJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",VcrRefreshClickListener::class.java)
            vcrRefreshJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshLandscapeVCR\$1\$5", "android.view.View", "it", "", "void"), 1472)
        }
        private fun reloadVideo(self: VcrRefreshClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            // Only the held PostVideoUI is used; the tapped view and join point passed in are
            // ignored.
            self.postVideoUI.reloadVideo()
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: VcrRefreshClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // args contains only the clicked view, so reloadVideo runs at most once per click, and
            // not at all when ClickFilter rejects it.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {reloadVideo(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {reloadVideo(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(vcrRefreshJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
