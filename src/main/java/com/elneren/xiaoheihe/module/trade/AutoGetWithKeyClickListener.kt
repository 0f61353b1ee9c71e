/*
 * Turns a tap on the auto-get-with-key entry into the auto-get info dialog, passing true as the
 * dialog's second argument and an AutoGetWithKeyLauncher as its callback. The tap is wrapped in an
 * AspectJ join point built from a static part that the companion prepares once. debounceClick then
 * checks each join point argument with ClickFilter before it shows the dialog. All context comes
 * from the owner activity's mContext.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class AutoGetWithKeyClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        // The cast relies on the AspectJ runtime join point also implementing ProceedingJoinPoint,
        // and the view goes in as its sole argument.
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    /**
     * A launch happens only if showAutoGetInfo invokes the callback; this method starts no
     * activity itself.
     */
    fun showAutoGetDialogWithKey() {
        showAutoGetInfo(owner.mContext, true,
                        callback = AutoGetWithKeyLauncher(owner))
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory =
                org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", AutoGetWithKeyClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$initView\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                131
            )
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(
            `_this`: AutoGetWithKeyClickListener,
            view: View,
            aspectJoinPoint: org.aspectj.lang.JoinPoint,
            aspect: ClickAspect,
            joinPoint: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                // A plain View is checked directly, while a tab item is checked through its view;
                // any other argument type is skipped without effect.
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        _this.showAutoGetDialogWithKey()
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.showAutoGetDialogWithKey()
                    }
                }
                i++
            }
        }
    }
}
