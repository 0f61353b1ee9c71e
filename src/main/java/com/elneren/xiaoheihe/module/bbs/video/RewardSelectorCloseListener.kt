/*
 * Closes the reward selector menu when the view it is attached to is tapped, by calling
 * dismissMenu on the owning PostVideoUI. onClick wraps the clicked view in an AspectJ join point
 * made from the companion's static part. trackClick runs handleClick only when ClickFilter allows
 * that view.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RewardSelectorCloseListener(postVideoUI: PostVideoUI) : View.OnClickListener {
    /**
     * 打赏菜单中的点击，关闭菜单
     */
    override fun onClick(it: View) {
        // The clicked view is passed as the join point's only argument, and it is the value
        // trackClick later filters on.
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
     * The UI whose menu this listener closes.
     */
    private val postVideoUI = postVideoUI

    companion object {
        /**
         * Assigned once during companion initialisation and read by every onClick of every
         * instance.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", RewardSelectorCloseListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$showRewardHRiceSelectorMenu\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1007
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: RewardSelectorCloseListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // Closing goes through PostVideoUI.dismissMenu, unlike RewardSelectorDismissListener,
            // which calls dismiss on popUpMenuWindow itself.
            listener.postVideoUI.dismissMenu()
        }

        // Aspect 入口
        private fun trackClick(
            listener: RewardSelectorCloseListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // The TabItem branch filters on the item's view. Arguments of other types are
                // skipped without closing anything.
                when (o) {
                    is View -> {
                        // If ClickFilter refuses the view, the menu stays open.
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
