/*
 * Click listener for the screenshot area of a mobile news header that filters clicks before the
 * advice step. The object's init creates the static join point once, on first use. Each onClick
 * pairs it with the clicked view to form a runtime join point. trackClickEvent then walks that
 * join point's arguments and calls onClickAdvice only for those ClickFilter accepts.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal object ScreenshotClickListener : View.OnClickListener {
    /**
     * Filled in by initJoinPoints when the object initializes, before any onClick can run, and
     * reused for every click.
     */
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    init {
        initJoinPoints()
    }

    /**
     * 创建onClick的静态连接点
     */
    private fun initJoinPoints() {
        val factory = Factory("NewsMobileVideoVHB.kt", ScreenshotClickListener::class.java)
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.news.viewholderbinder.NewsMobileVideoVHB\$refreshMobileHeaderNews\$1", "android.view.View", "it", "", "void"), 64)
    }

    override fun onClick(view: View) {
        // The listener is both the this and the target, and the clicked view is the single
        // argument that trackClickEvent inspects later.
        val thisJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        trackClickEvent(this, view, thisJoinPoint, ClickAspect.aspectOf(), thisJoinPoint as ProceedingJoinPoint)
    }

    private fun onClickAdvice(click: ScreenshotClickListener, view: View, joinPoint: JoinPoint) {
    }

    /**
     * 遍历连接点参数，可跟踪的View或Tab才执行点击处理
     *
     * @param thisJoinPoint 连接点
     * @param aspect
     * @param joinPoint     切点
     */
    private fun trackClickEvent(click: ScreenshotClickListener, view: View, thisJoinPoint: JoinPoint, aspect: ClickAspect, joinPoint: ProceedingJoinPoint) {
        // Each argument that passes the filter produces its own onClickAdvice call. For a TabItem
        // the filter is applied to the tab's view rather than to the item itself.
        for (arg in joinPoint.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    onClickAdvice(click, view, joinPoint)
                }
            } else if (arg is EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(arg.view)) {
                    onClickAdvice(click, view, joinPoint)
                }
            }
        }
    }
}
