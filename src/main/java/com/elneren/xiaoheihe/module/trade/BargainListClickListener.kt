/*
 * Opens the bargain list screen when a view is clicked, if ClickFilter allows the click and the
 * user passes UserUtils.checkLogin. The click starts in onClick, which builds a join point holding
 * the view. It passes through dispatchClick, which tests that argument, and ends in
 * openBargainList, which builds the intent from the fragment's mContext.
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
 * Click listener for viewing bargain list.
 */
internal class BargainListClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Executed once when the companion initializes. The static part it builds describes
         * onClick as a method-execution with one View parameter, and every click reuses it.
         */
        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", BargainListClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initView\$12", "android.view.View", "it", "", "void"), 222)
        }

        @JvmStatic
        private fun openBargainList(listener: BargainListClickListener, it: View, joinPoint: JoinPoint) {
            if (UserUtils.checkLogin(listener.fragment.mContext)) {
                // Passes 0 and true to getBargainListIntent; a failed login check skips the launch
                // entirely.
                listener.fragment.mContext.startActivity(TradeBargainListActivity.getBargainListIntent(listener.fragment.mContext, 0, true))
            }
        }

        @JvmStatic
        private fun dispatchClick(listener: BargainListClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            openBargainList(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            openBargainList(listener, view, pjp)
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
