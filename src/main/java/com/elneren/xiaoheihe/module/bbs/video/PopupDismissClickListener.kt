/*
 * Closes the popup menu window held by PostVerticalVideoUI when the view it is attached to is
 * tapped. onClick packs the view into a ProceedingJoinPoint using a static part created once in
 * the companion init. dispatchClick calls performClick only for an argument that
 * ClickFilter.isClickAllowed accepts. Nothing happens if popUpMenuWindow is null at that moment.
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
 * 点击消失弹窗
 */
internal class PopupDismissClickListener(
    private val ui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        // AOP 植入代码
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }
        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", PopupDismissClickListener::class.java)
            val kind = "method-execution"
            `ajc$tjp_0` = factory.makeSJP(kind, factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showRewardHRiceSelectorMenu\$5", "android.view.View","it", "", "void"), 983)
        }
        private fun performClick(m: PopupDismissClickListener, view: View?, joinPoint: JoinPoint) {
            // The safe call turns a click into a no-op once the UI no longer holds a popup window.
            m.ui.popUpMenuWindow?.dismiss()
        }
        private fun dispatchClick(m: PopupDismissClickListener, view: View?, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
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
    override fun onClick(v: View?) {
        // A null v is still placed in the argument array, but it matches no branch in
        // dispatchClick, so the popup stays open.
        var joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, v) as ProceedingJoinPoint;
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint)
    }
}
