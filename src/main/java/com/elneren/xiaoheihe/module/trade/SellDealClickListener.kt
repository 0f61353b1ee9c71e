/*
 * Launches TradeDealActivity with the value 0 when a view is clicked, and differs from
 * BuyDealClickListener only in that argument. Control passes from onClick to dispatchClick to
 * openSellDeal. onClick records the view in a join point, dispatchClick requires
 * ClickFilter.isClickAllowed on it, and openSellDeal requires UserUtils.checkLogin before starting
 * the activity from the fragment's mContext.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

/**
 * Click listener opening the deal page with type 0.
 */
internal class SellDealClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Initialized once; the resulting static part is shared by all instances and all clicks.
         */
        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", SellDealClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$10", "android.view.View", "it", "", "void"), 212)
        }

        @JvmStatic
        private fun openSellDeal(listener: SellDealClickListener, it: View, joinPoint: JoinPoint) {
            // A false login check leaves the click with no effect.
            if (UserUtils.checkLogin(listener.fragment.mContext)) {
                listener.fragment.mContext.startActivity(TradeDealActivity.getDealIntent(listener.fragment.mContext, 0))
            }
        }

        @JvmStatic
        private fun dispatchClick(listener: SellDealClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // With only the clicked view in the arguments, the action runs once or not at all.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            openSellDeal(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            openSellDeal(listener, view, pjp)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, view)
        dispatchClick(this, view, joinPoint, ClickAspect.aspectOf(), pjp = joinPoint as ProceedingJoinPoint)
    }
}
