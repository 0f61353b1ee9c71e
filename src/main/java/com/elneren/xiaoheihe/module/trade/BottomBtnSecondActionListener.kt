/*
 * Runs the secondary order action for the current order when the second action button at the
 * bottom of the order detail screen is clicked. Each click is turned into a join point from a
 * companion-held static part. onClickAspect then checks the clicked view with ClickFilter and
 * calls onClickBody only for an allowed click.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

internal class BottomBtnSecondActionListener(private val activity: TradeOrderDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Initialized once per class load by the companion's init block and reused by every click
         * on every instance.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: BottomBtnSecondActionListener,
            view: View,
            jp: JoinPoint
        ) {
            // The activity supplies the order id at the moment of the click, so the listener holds
            // no order state of its own.
            TradeOrderDetailActivity.performSecondOrderAction(listener.activity, TradeOrderDetailActivity.getOrderId(listener.activity))
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: BottomBtnSecondActionListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            // The body is not retried for a filtered view; that click is simply
                            // dropped.
                            onClickBody(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", BottomBtnSecondActionListener::class.java)
            // Creates a method-execution static part whose signature strings describe
            // onClick(View) returning void.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshBottomBtn\$5", "android.view.View", "it", "", "void"), 495)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // Arguments are this listener as this and target, and the clicked view as the only join
        // point argument.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
