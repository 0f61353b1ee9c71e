/*
 * Opens SetAPIKeyActivity for a result when the API-key entry is tapped and ClickFilter lets the
 * tap through. onClick wraps the view in an AspectJ join point built from a static part that the
 * companion creates once. debounceClick calls openSetApiKey for each accepted argument. The flag
 * given to the new screen comes from the owner's current settings object, and the request code
 * lets the settings activity recognize the returned result.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class SetApiKeyClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    fun openSetApiKey(view: View) {
        owner.mContext.startActivityForResult(
            SetAPIKeyActivity.createIntent(
                owner.mContext,
                true == owner.rawTradeSteamSettingObj?.has_api_key?.equals(1)
            ),
            TradeAccountSettingActivity.setApiKeyRequestCode()
        )
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", SetApiKeyClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$initView\$6", "android.view.View", "it", "", "void"), 145)
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(`_this`: SetApiKeyClickListener, view: View, aspectJoinPoint: org.aspectj.lang.JoinPoint, aspect: ClickAspect, joinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        _this.openSetApiKey(view)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.openSetApiKey(view)
                    }
                }
                i++
            }
        }
    }
}
