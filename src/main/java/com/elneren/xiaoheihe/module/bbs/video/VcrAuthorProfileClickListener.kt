/*
 * Opens the loaded author's home page from another author entry in the landscape control bar when
 * the click filter lets the tap through. onClick wraps the tapped view in a join point from a
 * static part created once by the companion init. onClickAll screens each argument with
 * ClickFilter, and openPrivacyCenter reads authorInfo from PostVideoUI at tap time and navigates
 * to the route built for that user id.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 横屏控制栏中作者信息的另一个点击监听器，与 [AuthorProfileClickListener] 一样打开作者的用户主页。
 */
internal class VcrAuthorProfileClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by every instance; the companion init sets it on first access, before onClick
         * uses it.
         */
        private var vcrAuthorProfileJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",VcrAuthorProfileClickListener::class.java)
            vcrAuthorProfileJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshLandscapeVCR\$1\$4", "android.view.View", "it", "", "void"), 1467)
        }
        private fun openPrivacyCenter(self: VcrAuthorProfileClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            val authorInfoObj = self.postVideoUI.authorInfo
            val userId = authorInfoObj?.userid
            // A missing authorInfo or userid ends the tap silently; the route is built with the
            // PostVideoUI context, not the tapped view's.
            if (userId != null) {
                com.elneren.xiaoheihe.base.router.RouterUtils.navigate(
                    com.elneren.xiaoheihe.base.router.RouterUtils.buildUserHomeRoute(self.postVideoUI.context, userId)
                )
            }
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: VcrAuthorProfileClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The clicked view is the only arg, so navigation runs at most once per click, and
            // only when ClickFilter allows that view.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {openPrivacyCenter(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {openPrivacyCenter(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(vcrAuthorProfileJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
