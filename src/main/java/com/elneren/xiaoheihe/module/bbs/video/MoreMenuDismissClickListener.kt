/*
 * Closes the more menu on an allowed click. onClick wraps the tapped view in a join point built
 * from a static part made once by the companion init. onClickAll tests each argument with
 * ClickFilter, judging a TabItem by its view, and dismiss calls the member dismissMoreMenu on the
 * PostVideoUI held since construction.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 更多菜单中的点击监听器，调用 PostVideoUI.dismissMoreMenu()。
 */
internal class MoreMenuDismissClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Shared by all instances; assigned when the companion is first used, so it is set before
         * onClick builds a join point from it.
         */
        private var moreMenuDismissJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",MoreMenuDismissClickListener::class.java)
            moreMenuDismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initMoreMenu\$3", "android.view.View", "it", "", "void"), 2781)
        }
        private fun dismiss(self: MoreMenuDismissClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            self.postVideoUI.dismissMoreMenu()
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: MoreMenuDismissClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The clicked view is the only arg, so dismiss runs at most once per click, and not at
            // all when ClickFilter rejects the view.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {dismiss(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {dismiss(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        // The same join point object is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint; onClickAll reads arguments only from the latter.
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(moreMenuDismissJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
