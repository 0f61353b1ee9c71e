/*
 * Opens the trade account settings screen when a view is clicked, but only after two checks pass.
 * onClick wraps the view in an AspectJ join point built from the shared static part. dispatchClick
 * then checks each join-point argument with ClickFilter.isClickAllowed. Finally,
 * openAccountSetting starts TradeAccountSettingActivity from the fragment's mContext, but only if
 * UserUtils.checkLogin returns true.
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
 * Click listener for opening trade account settings.
 * Used in ItemTradeProfileFragment.initToolsList() adapter.
 */
internal class AccountSettingClickListener(
    private val fragment: ItemTradeProfileFragment
) : View.OnClickListener {

    companion object {
        @JvmStatic
        private val onClickStaticPart: JoinPoint.StaticPart

        /**
         * Runs once, when the companion is first used, so onClickStaticPart exists before any
         * onClick reads it.
         */
        init {
            val factory = org.aspectj.runtime.reflect.Factory("ItemTradeProfileFragment.kt", AccountSettingClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.ItemTradeProfileFragment\$initToolsList\$2\$onBindViewHolder\$1", "android.view.View", "it", "", "void"), 270)
        }

        @JvmStatic
        private fun openAccountSetting(listener: AccountSettingClickListener, it: View, joinPoint: JoinPoint) {
            // If checkLogin returns false, nothing is started.
            if (UserUtils.checkLogin(listener.fragment.mContext)) {
                listener.fragment.mContext.startActivity(TradeAccountSettingActivity.getIntent(listener.fragment.mContext))
            }
        }

        @JvmStatic
        private fun dispatchClick(listener: AccountSettingClickListener, view: View, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            val args = pjp.args
            // onClick supplies one argument, the clicked view, so this loop runs once and the
            // action fires at most once per click.
            for (arg in args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            openAccountSetting(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            openAccountSetting(listener, view, pjp)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View) {
        // The listener serves as both the this and the target object.
        val joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, it)
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), pjp = joinPoint as ProceedingJoinPoint)
    }
}
