/*
 * Forwards a click on the share menu's second option to the UI's share listener, then closes the
 * menu. onClick wraps the clicked view in a join point. trackAspectHandler2 checks that view with
 * ClickFilter, and runAction calls onSecondOptionClick followed by dismissMenu. The companion's
 * init prepares the shared static part once, so every onClick can use it right away.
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
 * Keeps only the UI, whose shareSMListener and menu this listener drives.
 */
internal class ShareMenuSecondClickListener(
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Static part for onClick, shared by every instance and written once by initJoinPoints.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: ShareMenuSecondClickListener, it: View?, joinPoint: JoinPoint) {
            // With no shareSMListener set, this call is skipped and only the menu closes.
            mSelf.pui.shareSMListener?.onSecondOptionClick()
            // The callback has already run when the menu is dismissed; changing this order changes
            // what the listener sees on screen.
            mSelf.pui.dismissMenu()
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: ShareMenuSecondClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // Only the clicked view is in the arguments, so an allowed click runs runAction once.
            // A null view fails both type checks and runs nothing.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // A tab item is allowed or blocked according to its wrapped view.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = ShareMenuSecondClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$4", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                1053
            )
        }

        init {
            // Runs during class initialization, so onClick never sees a null clickJoinPoint.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // The listener is passed as this and as target, with v as the only argument.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
