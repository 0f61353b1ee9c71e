/*
 * Opens SetTradeUrlActivity for a result, handing it the current trade URL, when the trade-URL
 * entry is tapped and ClickFilter accepts the tap. onClick routes the tap through an AspectJ join
 * point built from a static part that the companion sets once at class initialization.
 * debounceClick calls openSetTradeUrl for each accepted argument. The result returns under the
 * request code the settings activity keeps for this screen.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class SetTradeUrlClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    fun openSetTradeUrl(view: View) {
        owner.mContext.startActivityForResult(
            SetTradeUrlActivity.createIntent(owner.mContext, owner.rawTradeSteamSettingObj?.trade_url),
            TradeAccountSettingActivity.setTradeUrlRequestCode()
        )
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", SetTradeUrlClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$initView\$5", "android.view.View", "it", "", "void"), 141)
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(`_this`: SetTradeUrlClickListener, view: View, aspectJoinPoint: org.aspectj.lang.JoinPoint, aspect: ClickAspect, joinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                // A tab item is checked through its view, but openSetTradeUrl receives the onClick
                // view in either branch.
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        _this.openSetTradeUrl(view)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.openSetTradeUrl(view)
                    }
                }
                i++
            }
        }
    }
}
