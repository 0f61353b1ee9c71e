/*
 * Closes the bottom options of a PostVerticalVideoUI when a view is clicked, after sending the
 * click through a join point. onClick wraps the clicked view in a join point built from the shared
 * static part. trackAspectHandler2 checks that view with ClickFilter, and runAction calls
 * hideBottomOptions on the UI the listener holds. The companion builds the static part once, so it
 * already exists when any click arrives.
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
 * Holds only the UI it acts on, so every view this listener is set on hides the options of that
 * same PostVerticalVideoUI.
 */
internal class BottomOptionsClickListener(
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Static description of onClick, shared by all instances. It stays null until
         * initJoinPoints runs, and onClick reads it on every click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: BottomOptionsClickListener, it: View?, joinPoint: JoinPoint) {
            mSelf.pui.hideBottomOptions()
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: BottomOptionsClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The join point made in onClick carries the clicked view as its only argument, so at
            // most one action runs per click. A null view matches neither branch, so nothing
            // happens.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // A tab item is checked through the view it wraps, so a tab click passes the
                    // same ClickFilter gate as a plain view.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = BottomOptionsClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initBottomOptions\$1\$2", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                1904
            )
        }

        init {
            // Runs once, when the class is first initialized and before any instance exists, so
            // clickJoinPoint is already set when onClick reads it.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // The listener is passed as both this and target. v becomes the argument list that
        // trackAspectHandler2 scans.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
