/*
 * Forwards a click on the share menu's first option to the UI's share listener and then closes the
 * menu. onClick makes a join point that carries the clicked view. trackAspectHandler2 asks
 * ClickFilter whether that view may act, and runAction calls onFirstOptionClick and then
 * dismissMenu on the held UI. The static part that onClick needs is built once in the companion's
 * init, before any click.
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
 * Holds the UI whose shareSMListener and menu are used, and nothing else.
 */
internal class ShareMenuFirstClickListener(
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * A single static part for onClick, shared by all instances and set only in
         * initJoinPoints.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: ShareMenuFirstClickListener, it: View?, joinPoint: JoinPoint) {
            // shareSMListener is nullable. When it is unset, the option triggers nothing, yet the
            // menu is still closed by the next call.
            mSelf.pui.shareSMListener?.onFirstOptionClick()
            // Closing comes after the callback, so the listener runs while the menu is still
            // showing.
            mSelf.pui.dismissMenu()
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: ShareMenuFirstClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The argument list holds just the clicked view. An allowed view gives one runAction
            // call, and a null view gives none.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // Tab items are gated by the view they wrap.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = ShareMenuFirstClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$3", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                1049
            )
        }

        init {
            // Runs during class initialization, so clickJoinPoint is non-null before any onClick.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // The listener is both this and target, and v is the one argument.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
