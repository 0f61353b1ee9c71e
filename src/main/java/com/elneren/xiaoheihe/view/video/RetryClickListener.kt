/*
 * Retries playback from a tap on the landscape retry control, but only when the device has a
 * network. onClick wraps the tapped view in a join point. onClickAdvice lets the click through
 * only if ClickFilter.isClickAllowed accepts the view. onClickBody then checks NetworkUtils before
 * it calls DanmakuUI.retry.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.NetworkUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RetryClickListener(private val danmakuUI: DanmakuUI) : View.OnClickListener {
    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", RetryClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$refreshLandscapeVCR\$1\$7", "android.view.View", "it", "", "void"), 1408)
        }

        private fun onClickBody(view: RetryClickListener, jp: JoinPoint) {
            // Without a network the tap is dropped, with no message and no state change, so the
            // user can tap again once connected.
            if (NetworkUtils.isNetworkAvailable(view.danmakuUI.context)) {
                DanmakuUI.retry(view.danmakuUI)
            }
        }

        private fun onClickAdvice(
            anonymousClass: RetryClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The join point carries only the tapped View. The body is therefore reached at most
            // once per click, even though the loop walks every argument.
            val objs = proceedingJoinPoint.getArgs()
            //参数
            for (i in objs.indices) {
                if (objs[i] is View) {
                    if (ClickFilter.isClickAllowed(objs[i] as View)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                } else if (objs[i] is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed((objs[i] as EZTabLayout.TabItem).view)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                }
            }
        }
    }
}
