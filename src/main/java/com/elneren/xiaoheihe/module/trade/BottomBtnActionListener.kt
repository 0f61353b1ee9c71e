/*
 * Runs the order detail screen's main order action when its bottom button is clicked. Each click
 * wraps the view in a join point built from the static part prepared once in the companion. It
 * then passes that join point to onClickAspect, which calls onClickBody only if ClickFilter allows
 * the view.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

internal class BottomBtnActionListener(private val activity: TradeOrderDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * This is lateinit and assigned by the companion's init block when the class is
         * initialized, so it is set before any instance's onClick reads it.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: BottomBtnActionListener,
            view: View,
            jp: JoinPoint
        ) {
            // The order id is read from the activity at click time, not stored in the listener.
            TradeOrderDetailActivity.performOrderAction(listener.activity, TradeOrderDetailActivity.getOrderId(listener.activity))
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: BottomBtnActionListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            // makeJP was given only the clicked view, so args has one element and the body runs at
            // most once per click.
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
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
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", BottomBtnActionListener::class.java)
            // Builds a method-execution static part whose signature strings describe a void
            // onClick taking one View.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshBottomBtn\$3", "android.view.View", "it", "", "void"), 483)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // jp and pjp are the same object; the cast lets it fill the ProceedingJoinPoint parameter.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
