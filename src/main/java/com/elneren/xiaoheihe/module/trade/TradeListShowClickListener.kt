/*
 * Switches the fragment back to the current, non-history trade list and reloads it when a view is
 * clicked. onClick builds a join point around the view, and dispatchClick admits the click only if
 * ClickFilter.isClickAllowed approves it. showTradeList then updates the fragment state; no login
 * check is made.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * Click listener for showing current trade list (non-history).
 */
internal class TradeListShowClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", TradeListShowClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$15", "android.view.View", "it", "", "void"), 238)
        }

        @JvmStatic
        private fun showTradeList(listener: TradeListShowClickListener, it: View, joinPoint: JoinPoint) {
            // The flag is written before loadTradeList is called, so anything that reads
            // tradeListPageIsHistory during the load already sees false.
            listener.fragment.tradeListPageIsHistory = false
            // Calls loadTradeList with 1 and true, the same call TradeStateToggleClickListener
            // makes when trade_state is not 1.
            listener.fragment.loadTradeList(1, true)
        }

        @JvmStatic
        private fun dispatchClick(listener: TradeListShowClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // The loop sees only the clicked view, so the list reloads at most once per click.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            showTradeList(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            showTradeList(listener, view, pjp)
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
