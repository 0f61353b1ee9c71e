/*
 * Opens the more menu on an allowed click. Control runs from onClick to onClickAll to
 * showMoreMenu. onClick wraps the tapped view in a join point from the static part the companion
 * init creates once, and onClickAll screens each argument with ClickFilter before delegating.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 更多菜单中的点击监听器，调用 PostVideoUI.showMoreMenu()。
 */
internal class MoreMenuClickListener2(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by every instance; the companion init assigns it on first access, before onClick
         * can read it.
         */
        private var moreMenuJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",MoreMenuClickListener2::class.java)
            moreMenuJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initMoreMenu\$2", "android.view.View", "it", "", "void"), 2778)
        }
        private fun showMoreMenu(self: MoreMenuClickListener2, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            // Goes through the static PostVideoUI.showMoreMenu with the instance held since
            // construction; the view and join point parameters are not read.
            PostVideoUI.showMoreMenu(self.postVideoUI)
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: MoreMenuClickListener2, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The args hold only the clicked view, so the menu opens at most once per click. It
            // does not open at all if ClickFilter rejects the view.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {showMoreMenu(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {showMoreMenu(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        // this is given as both the executing object and the target, and the tapped view as the
        // only argument, which onClickAll then iterates.
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(moreMenuJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
