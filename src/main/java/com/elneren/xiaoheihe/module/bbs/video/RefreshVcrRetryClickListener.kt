/*
 * Refreshes playback from the landscape control bar on an allowed click. onClick wraps the tapped
 * view in a join point built from the static part the companion init makes once. onClickAll tests
 * each argument with ClickFilter, judging a TabItem by its view, and calls refreshPlayback, which
 * passes the held PostVideoUI to the static PostVideoUI.refreshPlayback.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 横屏控制栏中的点击监听器，调用 PostVideoUI.refreshPlayback()。
 */
internal class RefreshVcrRetryClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * One static part for all instances, assigned when the companion is first used, so it is
         * set before onClick reads it.
         */
        private var refreshVcrRetryJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",RefreshVcrRetryClickListener::class.java)
            refreshVcrRetryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshLandscapeVCR\$1\$2", "android.view.View", "it", "", "void"), 1459)
        }
        private fun refreshPlayback(self: RefreshVcrRetryClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            PostVideoUI.refreshPlayback(self.postVideoUI)
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: RefreshVcrRetryClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The args hold only the clicked view, so refreshPlayback runs at most once per click,
            // and only when ClickFilter allows that view.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {refreshPlayback(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {refreshPlayback(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        // this serves as both the executing object and the target; the tapped view is the only
        // argument, which is what onClickAll iterates.
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(refreshVcrRetryJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
