/*
 * Marks the fragment's list as history and asks the fragment to load history entries when a view
 * is clicked. onClick places the view in an AspectJ join point, and dispatchClick passes it to
 * ClickFilter.isClickAllowed. If the filter allows the click, resetTradeTabs updates the fragment;
 * no login check is made.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * Click listener that switches to the trade history list.
 */
internal class TradeTabsResetClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            // Built once when the companion initializes and reused by every onClick of every
            // instance.
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", TradeTabsResetClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$13", "android.view.View", "it", "", "void"), 227)
        }

        @JvmStatic
        private fun resetTradeTabs(listener: TradeTabsResetClickListener, it: View, joinPoint: JoinPoint) {
            // Setting the flag first means loadHistoryList and any later reads see history mode.
            // TradeListShowClickListener and TradeStateToggleClickListener set it back to false.
            listener.fragment.tradeListPageIsHistory = true
            listener.fragment.loadHistoryList(true)
        }

        @JvmStatic
        private fun dispatchClick(listener: TradeTabsResetClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // The only argument is the clicked view, so there is at most one load per click.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            resetTradeTabs(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            resetTradeTabs(listener, view, pjp)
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
