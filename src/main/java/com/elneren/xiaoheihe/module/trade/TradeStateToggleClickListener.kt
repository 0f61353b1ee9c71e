/*
 * Reloads the current trade list on click unless the fragment's tradeHomeData reports trade_state
 * 1. onClick wraps the view in a join point, and dispatchClick gates it with
 * ClickFilter.isClickAllowed. toggleTradeState reads the fragment state on each click, so the
 * outcome follows whatever tradeHomeData holds at that moment.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * Click listener that shows the current trade list unless trade_state is 1.
 */
internal class TradeStateToggleClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", TradeStateToggleClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$14", "android.view.View", "it", "", "void"), 231)
        }

        @JvmStatic
        private fun toggleTradeState(listener: TradeStateToggleClickListener, it: View, joinPoint: JoinPoint) {
            // When tradeHomeData is null the comparison is null == 1, which is false, so missing
            // data still loads the list. trade_state 0 loads it too, while 1 does nothing.
            val isClose = listener.fragment.tradeHomeData?.trade_state == 1
            if (!isClose) {
                // Same two steps as TradeListShowClickListener: clear the history flag, then load
                // with 1 and true.
                listener.fragment.tradeListPageIsHistory = false
                listener.fragment.loadTradeList(1, true)
            }
        }

        @JvmStatic
        private fun dispatchClick(listener: TradeStateToggleClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // Only the clicked view is in the arguments, so the check runs once per click.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            toggleTradeState(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            toggleTradeState(listener, view, pjp)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View) {
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, it)
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), pjp = joinPoint as ProceedingJoinPoint)
    }
}
