/*
 * Closes the popup menu window on an allowed click. A tap flows from onClick to onClickAll to
 * dismiss. onClick wraps the view in a join point from the static part the companion init prepares
 * once, and onClickAll runs dismiss for each argument ClickFilter accepts.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 更多菜单中关闭弹出窗口的点击监听器，调用 PostVideoUI.popUpMenuWindow.dismiss()。
 */
internal class PopupMenuDismissClickListener(
    private val postVideoUI: PostVideoUI
) : View.OnClickListener {

    companion object {
        private var popupMenuDismissJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",PopupMenuDismissClickListener::class.java)
            popupMenuDismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initMoreMenu\$4", "android.view.View", "it", "", "void"), 2783)
        }
        private fun dismiss(self: PopupMenuDismissClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            // When popUpMenuWindow is null the tap has no effect; no window is created here.
            self.postVideoUI.popUpMenuWindow?.dismiss()
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: PopupMenuDismissClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The loop variable shadows the aspectJoinPoint2 parameter, so inside the loop it is
            // the current argument; a TabItem is judged by its view, and dismiss still receives
            // the tapped view.
            aspectJoinPoint.args.forEach { aspectJoinPoint2 ->
                when (aspectJoinPoint2) {is View -> {if (ClickFilter.isClickAllowed(aspectJoinPoint2)) {dismiss(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(aspectJoinPoint2.view)) {dismiss(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        // Built from the shared static part, with this as both the executing object and the
        // target.
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(popupMenuDismissJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
