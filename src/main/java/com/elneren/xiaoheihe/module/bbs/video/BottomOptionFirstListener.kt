/*
 * Forwards a tap on the first bottom option to PostVideoUI.onFirstBottomOptionClick for the owning
 * UI. onClick wraps the clicked view in an AspectJ join point built from the companion's static
 * part. trackClick calls handleClick only when ClickFilter allows that view, so this listener
 * decides whether the option runs and PostVideoUI does the work.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BottomOptionFirstListener(postVideoUI: PostVideoUI) : View.OnClickListener {
    /**
     * 底部选项的点击事件，交给 PostVideoUI 处理
     */
    override fun onClick(it: View) {
        // The clicked view becomes the join point's single argument. trackClick reads it back from
        // args to decide whether the click may proceed.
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
     * The UI whose first bottom option this listener serves. handleClick passes it to the static
     * handler.
     */
    private val postVideoUI = postVideoUI

    companion object {
        /**
         * Shared by all instances and set once in the companion's init, before any instance can
         * get a click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", BottomOptionFirstListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initBottomOptions\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1947
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: BottomOptionFirstListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // The option logic is in PostVideoUI, and this call is the only work a permitted click
            // does.
            PostVideoUI.onFirstBottomOptionClick(listener.postVideoUI)
        }

        // Aspect 入口
        private fun trackClick(
            listener: BottomOptionFirstListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // A View argument is checked directly and a TabItem through its view. Arguments of
                // any other type are skipped, and no handler runs for them.
                when (o) {
                    is View -> {
                        // When ClickFilter refuses the view, the option handler is not
                        // called.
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
