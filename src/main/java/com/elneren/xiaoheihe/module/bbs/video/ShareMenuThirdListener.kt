/*
 * Handles a tap on the third share option. onClick wraps the clicked view in an AspectJ join point
 * built from the companion's static part. trackClick lets handleClick run only when ClickFilter
 * allows that view. handleClick calls onThirdOptionClick on the owning UI's shareSMListener, if
 * one is set, and always closes the menu afterwards.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ShareMenuThirdListener(postVideoUI: PostVideoUI) : View.OnClickListener{
    /**
     * 分享菜单的点击事件：通知分享监听后关闭菜单
     */
    override fun onClick(it: View) {
        // The clicked view goes in as the join point's only argument, which trackClick inspects.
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
     * The owning UI, which supplies the share callback and the menu to dismiss.
     */
    private val postVideoUI=postVideoUI


    companion object {
        /**
         * Set once in the companion's init and shared by all instances.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", ShareMenuThirdListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initShareMenu\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1075
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: ShareMenuThirdListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // The callback is read when the tap happens, not when this listener is created.
            val shareSMListener: ShareSMListener? = listener.postVideoUI.shareSMListener
            shareSMListener?.onThirdOptionClick()
            // Closing comes after the callback, and it also happens when no callback is set.
            listener.postVideoUI.dismissMenu()
        }

        // Aspect 入口
        private fun trackClick(
            listener: ShareMenuThirdListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // Arguments are filtered by type, and a TabItem is judged by its view. Other types
                // cause no call.
                when (o) {
                    is View -> {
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
