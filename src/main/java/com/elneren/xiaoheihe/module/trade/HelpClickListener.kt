/*
 * Opens the trade help web page when the help entry is tapped and the tap passes ClickFilter.
 * onClick wraps the view in an AspectJ join point, using a static part that the companion creates
 * once. debounceClick inspects the join point's arguments and calls openHelpPage for each accepted
 * one. WebActionActivity shows the page and receives the URL and title as intent extras.
 */
package com.elneren.xiaoheihe.module.trade

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.view.EZTabLayout

internal class HelpClickListener(private val owner: TradeAccountSettingActivity) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    fun openHelpPage(view: View) {
        val intent = Intent(owner.mContext, WebActionActivity::class.java)
        // Extras are found by exact key string, so any reader of these values has to use the same
        // "pageurl" and "title" keys.
        intent.putExtra("pageurl", UrlConstants.TRADE_HELP_URL)
        intent.putExtra("title", "帮助")
        // This is a plain startActivity with no request code, so unlike the other entries no
        // result comes back to the settings screen.
        owner.mContext.startActivity(intent)
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", HelpClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$installViews\$1", "android.view.View", "it", "", "void"), 71)
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(`_this`: HelpClickListener, view: View, aspectJoinPoint: org.aspectj.lang.JoinPoint, aspect: ClickAspect, joinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        // The view passed down here is the onClick argument, not the loop element.
                        _this.openHelpPage(view)
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.openHelpPage(view)
                    }
                }
                i++
            }
        }
    }
}
