/*
 * Starts TradeDealActivity with the value 1 when a view is clicked, matching SellDealClickListener
 * except that it passes 0. onClick packs the view into an AspectJ join point. dispatchClick lets
 * the action run only when ClickFilter.isClickAllowed approves the view. openBuyDeal also requires
 * UserUtils.checkLogin before launching from the fragment's mContext.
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
 * Click listener opening the deal page with type 1.
 */
internal class BuyDealClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Builds the static join-point description once, when the class is loaded; every later
         * onClick reuses it rather than rebuilding the signature.
         */
        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", BuyDealClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$11", "android.view.View", "it", "", "void"), 217)
        }

        @JvmStatic
        private fun openBuyDeal(listener: BuyDealClickListener, it: View, joinPoint: JoinPoint) {
            if (UserUtils.checkLogin(listener.fragment.mContext)) {
                // Nothing launches when checkLogin is false.
                listener.fragment.mContext.startActivity(TradeDealActivity.getDealIntent(listener.fragment.mContext, 1))
            }
        }

        @JvmStatic
        private fun dispatchClick(listener: BuyDealClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // Because the join point carries only the clicked view, exactly one iteration runs; if
            // the filter check is denied, the click ends with no action.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            openBuyDeal(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            openBuyDeal(listener, view, pjp)
                        }
                    }
                }
            }
        }
    }

    /**
     * The view passed here becomes the only join-point argument that dispatchClick inspects.
     */
    override fun onClick(it: View) {
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, it)
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), pjp = joinPoint as ProceedingJoinPoint)
    }
}
