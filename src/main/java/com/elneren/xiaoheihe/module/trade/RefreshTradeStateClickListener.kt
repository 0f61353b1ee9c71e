/*
 * Asks the settings activity to refresh the trade state to 1 when the refresh entry is tapped and
 * the stored state is not already 1. The tap goes through an AspectJ join point built from a
 * companion-level static part. ClickFilter decides whether each join point argument is let
 * through. The owner's rawTradeSteamSettingObj is read fresh on every accepted tap.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class RefreshTradeStateClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", RefreshTradeStateClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$refreshSteamInfo\$1", "android.view.View", "it", "", "void"), 211)
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(`_this`: RefreshTradeStateClickListener, view: View, aspectJoinPoint: org.aspectj.lang.JoinPoint, aspect: ClickAspect, joinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        // trade_state?.equals(1) yields null when the settings object or the field
                        // is null, and true != null holds, so a missing state also triggers the
                        // refresh. For example, trade_state 0 gives false and refreshes, while
                        // trade_state 1 gives true and skips.
                        if (true != _this.owner.rawTradeSteamSettingObj?.trade_state?.equals(1)) {
                            _this.owner.refreshTradeState(1)
                        }
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        // Same check as the View branch, applied after the tab item's view passes
                        // the filter.
                        if (true != _this.owner.rawTradeSteamSettingObj?.trade_state?.equals(1)) {
                            _this.owner.refreshTradeState(1)
                        }
                    }
                }
                i++
            }
        }
    }
}
