/*
 * Reacts to a tap on the share menu entry by notifying the UI's shareSMListener and then closing
 * the menu. The click takes the same path as the other listeners in this package. It goes from
 * onClick, through a ProceedingJoinPoint built on a static part that the companion prepares once,
 * to dispatchClick. dispatchClick calls performClick only when ClickFilter.isClickAllowed accepts
 * the view.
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
 * 分享菜单点击监听
 */
internal class ShareMenuClickListener(
    private val ui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        // AOP 植入代码
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }
        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", ShareMenuClickListener::class.java)
            val kind = "method-execution"
            `ajc$tjp_0` = factory.makeSJP(kind, factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initShareMenu\$1", "android.view.View","it", "", "void"), 1041)
        }
        private fun performClick(l: ShareMenuClickListener, view: View?, joinPoint: JoinPoint) {
            // If shareSMListener is null the notification is skipped but closeMenu still runs;
            // when present, the listener is told before the menu closes.
            l.ui.shareSMListener?.onShareMenuClick()
            l.ui.closeMenu()
        }
        private fun dispatchClick(l: ShareMenuClickListener, view: View?, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            // Runs the click once for each argument that is a View or TabItem and passes
            // ClickFilter.isClickAllowed.
            pjp.args.forEach {
                when (it) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(it)) {
                            performClick(l, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(it.view)) {
                            performClick(l, view, pjp)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View?) {
        var joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it) as ProceedingJoinPoint;
        // The single argument means a permitted tap notifies the share listener and closes the
        // menu exactly once.
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint)

    }

}
