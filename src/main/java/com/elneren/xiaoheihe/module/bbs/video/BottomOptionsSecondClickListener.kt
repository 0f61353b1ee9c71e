/*
 * Closes the bottom options of a PostVerticalVideoUI and then refreshes them when a view is
 * clicked. onClick turns the click into a join point that carries the clicked view.
 * trackAspectHandler2 lets the action run only when ClickFilter allows that view, and runAction
 * makes the two calls on the UI. The companion's init creates the static part that every onClick
 * needs, once, before any click.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the UI whose bottom options are closed and refreshed; no other state is kept per instance.
 */
internal class BottomOptionsSecondClickListener(
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * One static part serves all instances. It is assigned only by initJoinPoints and read by
         * every onClick.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: BottomOptionsSecondClickListener, it: View?, joinPoint: JoinPoint) {
            // On each allowed click the two calls run in this order: dismissBottomOptions first,
            // then refreshBottomOptions.
            mSelf.pui.dismissBottomOptions()
            mSelf.pui.refreshBottomOptions()
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: BottomOptionsSecondClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The argument list holds just the clicked view. For example, a click on an allowed
            // View gives one runAction call, and a null view gives none.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // For a tab item, the filter checks its wrapped view and not the item itself.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = BottomOptionsSecondClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initBottomOptions\$1\$3", // declaring type
                    "android.view.View",
                    "v",
                    "", // exception
                    "void" // return type
                ),
                1907
            )
        }

        init {
            // Fills clickJoinPoint during class initialization, which is why onClick can pass it
            // to makeJP without a null check.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // Builds the per-click join point from the static part, with this as both this and target
        // and v as the single argument.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
