/*
 * Dismisses the reward selector popup window when the view it is attached to is tapped. onClick
 * builds an AspectJ join point from the companion's static part with the clicked view as its
 * argument. trackClick calls handleClick only if ClickFilter accepts that view, and handleClick
 * dismisses the owning UI's popUpMenuWindow when one is set.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RewardSelectorDismissListener(postVideoUI: PostVideoUI) :
    View.OnClickListener {
    /**
     * 打赏弹窗中的点击，关闭弹窗
     */
    override fun onClick(it: View) {
        // The join point holds the clicked view as its single argument. The cast below relies on
        // the factory's join point also implementing ProceedingJoinPoint.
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
     * Holds the popup window that handleClick dismisses.
     */
    private val postVideoUI: PostVideoUI = postVideoUI

    companion object {
        /**
         * Set once in the companion's init, so it is ready before any instance exists.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", RewardSelectorDismissListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$showRewardHRiceSelectorMenu\$5",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1009
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: RewardSelectorDismissListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // When popUpMenuWindow is null the tap does nothing. This calls dismiss on the window
            // directly rather than going through dismissMenu.
            listener.postVideoUI.popUpMenuWindow?.dismiss()
        }

        // Aspect 入口
        private fun trackClick(
            listener: RewardSelectorDismissListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // A View is checked directly and a TabItem through its view. With the clicked view
                // as the only argument, dismiss is attempted at most once per tap.
                when (o) {
                    is View -> {
                        // If ClickFilter refuses the view, the popup stays open.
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
