/*
 * Handles a tap on an option inside the share menu by calling onShareMenuOptionClick on the UI's
 * shareSMListener and then closing the menu. onClick builds a ProceedingJoinPoint from the static
 * part set up once in the companion init. dispatchClick forwards the click to performClick only
 * when ClickFilter.isClickAllowed accepts the view, or the view of a TabItem.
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
 * Option 点击监听器
 */
internal class ShareMenuOptionClickListener(
    private val ui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        // AOP 植入代码
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }
        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", ShareMenuOptionClickListener::class.java)
            val kind = "method-execution"
            `ajc$tjp_0` = factory.makeSJP(kind, factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$2", "android.view.View","it", "", "void"), 1045)
        }

        private fun performClick(m: ShareMenuOptionClickListener, view: View?, joinPoint: JoinPoint) {
            // A null shareSMListener skips the callback, yet the menu is still closed; the
            // callback always runs before closeMenu.
            m.ui.shareSMListener?.onShareMenuOptionClick()
            m.ui.closeMenu()
        }

        private fun dispatchClick(m: ShareMenuOptionClickListener, view: View?, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            // Runs the click once for each argument that is a View or TabItem and passes
            // ClickFilter.isClickAllowed.
            pjp.args.forEach {
                when (it) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(it)) {
                            performClick(m, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(it.view)) {
                            performClick(m, view, pjp)
                        }
                    }
                }
            }
        }
    }
    override fun onClick(it: View?) {
        // The tapped view is the only argument, so a permitted tap runs performClick once.
        var joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it) as ProceedingJoinPoint;
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint)
    }
}
