/*
 * Shows trade info through showTradeInfo on the fragment's mContext when a view is clicked. Unlike
 * the settings and deal listeners, it makes no login check. The only gate is
 * ClickFilter.isClickAllowed, which dispatchClick calls on the view that onClick placed in the
 * join point.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * Click listener that shows trade info.
 * Used in ItemTradeProfileFragment.initToolsList() adapter.
 */
internal class TradeInfoClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Runs once at class initialization, so the shared static part is ready before the first
         * click.
         */
        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", TradeInfoClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initToolsList\$2\$onBindViewHolder\$3", "android.view.View", "it", "", "void"), 296)
        }

        @JvmStatic
        private fun openTradeInfo(listener: TradeInfoClickListener, it: View, joinPoint: JoinPoint) {
            // showTradeInfo receives only the context, so the result does not depend on which view
            // was clicked.
            showTradeInfo(listener.fragment.mContext)
        }

        @JvmStatic
        private fun dispatchClick(listener: TradeInfoClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // The only argument is the clicked view, so the action runs at most once per click;
            // tab items are judged by their view.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            openTradeInfo(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            openTradeInfo(listener, view, pjp)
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
