/*
 * Handles the back control shown in landscape video playback by calling onBackAction on the shared
 * PostVerticalVideoUI. A call to onClick builds a ProceedingJoinPoint from the static part that
 * the companion prepares once. dispatchClick then checks the join point's arguments with
 * ClickFilter before performClick reaches the UI. The static part must exist before the first
 * click, and the companion init sets it when the companion is first initialized.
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
 * 视频界面横屏返回监听
 */
internal class BackClickListener(
    private val ui: PostVerticalVideoUI
) : View.OnClickListener {

    /**
     * Holds the join point static part shared by every instance of the listener.
     */
    companion object {
        // AOP 植入代码
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }
        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", BackClickListener::class.java)
            val kind = "method-execution"
            // The signature strings and the number are passed through as given; the click logic
            // below only reads the join point's arguments.
            `ajc$tjp_0` = factory.makeSJP(kind, factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshLandscapeVCR\$1\$8", "android.view.View","v", "", "void"), 1467)
        }
        private fun performClick(k: BackClickListener, view: View?, joinPoint: JoinPoint) {
            k.ui.onBackAction()
        }
        /**
         * Runs the click once for each argument that is a View or TabItem and passes
         * ClickFilter.isClickAllowed; a null view matches neither type, so nothing
         * happens.
         */
        private fun dispatchClick(k: BackClickListener, view: View?, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
             pjp.args.forEach {
                  when (it) {
                       is View -> {
                            if (ClickFilter.isClickAllowed(it)) {
                                 performClick(k, view, pjp)
                            }
                       }
                       is EZTabLayout.TabItem -> {
                           if (ClickFilter.isClickAllowed(it.view)) {
                                 performClick(k, view, pjp)
                            }
                       }
                  }
             }
        }
    }
    override fun onClick(v: View?) {
        // The clicked view is the only argument, so pjp.args has one element and onBackAction runs
        // at most once per click.
        var joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, v) as ProceedingJoinPoint;
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint)
    }

}
