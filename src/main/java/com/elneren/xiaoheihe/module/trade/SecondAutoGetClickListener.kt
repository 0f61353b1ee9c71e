/*
 * Shows the auto-get info dialog for the second auto-get entry when a tap passes ClickFilter, with
 * a SecondAutoGetLauncher as the callback. onClick builds an AspectJ join point from the static
 * part that the companion prepares at class initialization and hands it to debounceClick.
 * debounceClick checks each argument and opens the dialog for each accepted one. The dialog gets
 * only the context and the callback, with no extra flag.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class SecondAutoGetClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        // The view is the only argument placed in the join point, so one tap yields at most one
        // dialog.
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    /**
     * The dialog receives a new launcher each time, each holding the same owner activity.
     */
    fun showAutoGetDialogSecond() {
        showAutoGetInfo(owner.mContext,
                        callback = SecondAutoGetLauncher(owner))
    }

    companion object {
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        /**
         * Runs when the class is initialized, so clickJoinPoint is set before any listener
         * instance can receive a tap.
         */
        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory =
                org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", SecondAutoGetClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$initView\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                136
            )
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(
            `_this`: SecondAutoGetClickListener,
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
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        _this.showAutoGetDialogSecond()
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.showAutoGetDialogSecond()
                    }
                }
                i++
            }
        }
    }
}
