/*
 * Sends the user to the current author's home page when the author area of the landscape control
 * bar is tapped and the click filter lets the tap through. onClick wraps the tapped view in a join
 * point built from a static part that the companion init makes once. onClickAll screens the
 * arguments with ClickFilter, and openPrivacyCenter does the navigation. The author is read from
 * PostVideoUI at tap time, not at construction.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 横屏控制栏中作者信息的点击监听器，打开作者的用户主页。
 */
internal class AuthorProfileClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances and set in the companion init, which runs on first access, so it
         * is filled before any onClick reads it.
         */
        private var authorProfileJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",AuthorProfileClickListener::class.java)
            authorProfileJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshLandscapeVCR\$1\$3", "android.view.View", "it", "", "void"), 1462)
        }
        private fun openPrivacyCenter(self: AuthorProfileClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            val authorInfoObj = self.postVideoUI.authorInfo
            val userId = authorInfoObj?.userid
            // Either a null authorInfo or a null userid stops here, so the tap does nothing
            // instead of building a route with no id.
            if (userId != null) {
                com.elneren.xiaoheihe.base.router.RouterUtils.navigate(
                    com.elneren.xiaoheihe.base.router.RouterUtils.buildUserHomeRoute(self.postVideoUI.context, userId)
                )
            }
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: AuthorProfileClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // args contains only the clicked view, so navigation happens at most once per click,
            // and only when ClickFilter allows it.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {openPrivacyCenter(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {openPrivacyCenter(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(authorProfileJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
