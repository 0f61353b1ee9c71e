/*
 * Dismisses the video page's pop-up menu window when the view carrying this listener is clicked.
 * onClick creates a join point from the companion's static part and passes it to onClickAround.
 * onClickAround calls onClickBody only for a View or TabItem that ClickFilter.isClickAllowed
 * accepts.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CollectMenuDismissClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        /**
         * Filled once by initStaticPart during companion initialisation and reused by all later
         * clicks.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", CollectMenuDismissClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initCollectMenu\$1", "android.view.View", "it", "", "void"), 1179)
        }

        @JvmStatic
        private fun onClickBody(listener: CollectMenuDismissClickListener, v: View, joinPoint: JoinPoint) {
            // A null popUpMenuWindow makes the click a no-op.
            listener.videoUI.popUpMenuWindow?.dismiss()
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: CollectMenuDismissClickListener, v: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The single argument is the clicked view itself, so the body runs once or not at all.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, v, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, v, proceedingJoinPoint)
                }
            }
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // Casting to ProceedingJoinPoint depends on Factory.makeJP returning an object that
        // implements it.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
