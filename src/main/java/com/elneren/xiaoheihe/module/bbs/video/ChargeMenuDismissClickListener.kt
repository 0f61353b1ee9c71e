/*
 * Closes the video page's pop-up menu window when the view carrying this listener is clicked.
 * onClick builds an AspectJ join point from a static part that the companion prepares once. It
 * then hands the join point to onClickAround, which calls onClickBody only for arguments that
 * ClickFilter approves. The static part is assigned when the companion is initialised, so it is in
 * place before any onClick runs.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ChargeMenuDismissClickListener(private val videoUI: PostVideoUI) : View.OnClickListener {
    companion object {
        /**
         * Assigned once by the companion's init and shared by every instance of this listener.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", ChargeMenuDismissClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$refreshChargeMenu\$1", "android.view.View", "it", "", "void"), 1273)
        }

        @JvmStatic
        private fun onClickBody(listener: ChargeMenuDismissClickListener, view: View, joinPoint: JoinPoint) {
            // If popUpMenuWindow is null, the click does nothing.
            listener.videoUI.popUpMenuWindow?.dismiss()
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: ChargeMenuDismissClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            // The join point's args hold only the clicked view, so the body runs at most once per
            // click.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, view, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, view, proceedingJoinPoint)
                }
            }
        }
    }
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        // The cast relies on the object from Factory.makeJP also implementing ProceedingJoinPoint.
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
