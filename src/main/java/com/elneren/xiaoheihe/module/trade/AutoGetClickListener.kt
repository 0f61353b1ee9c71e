/*
 * Handles a tap on the auto-get entry of the trade account settings screen. The tap is routed
 * through an AspectJ join point and filtered with ClickFilter, and then the auto-get info dialog
 * is shown with an AutoGetLauncher as its callback. The companion builds the static join point
 * once when the class is initialized. onClick wraps the tapped view into a join point, and
 * debounceClick walks that join point's arguments. The owner activity supplies the context for
 * both the dialog and the later activity launch.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout

internal class AutoGetClickListener(
    private val owner: TradeAccountSettingActivity,
) : View.OnClickListener {
    // The click body runs through the click aspect's join point.
    override fun onClick(view: View) {
        // The join point carries the tapped view as its only argument, so the loop in
        // debounceClick sees one element per tap.
        val aspectJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view)
        debounceClick(this, view, aspectJoinPoint, ClickAspect.aspectOf(), aspectJoinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }

    fun showAutoGetDialog() {
        showAutoGetInfo(owner.mContext,
                        callback = AutoGetLauncher(owner))
    }

    companion object {
        /**
         * Set once by initJoinPoints and read by onClick on every tap.
         */
        private var clickJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeAccountSettingActivity.kt", AutoGetClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeAccountSettingActivity\$initView\$2", "android.view.View", "it", "", "void"), 125)
        }

        // Runs the click body once for every argument the click filter accepts.
        private fun debounceClick(`_this`: AutoGetClickListener, view: View, aspectJoinPoint: org.aspectj.lang.JoinPoint, aspect: ClickAspect, joinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            val args: Array<Any> = joinPoint.getArgs()
            val len: Int = args.size
            var i = 0
            while (i < len) {
                val arg: Any = args[i]
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        _this.showAutoGetDialog()
                    }
                } else if (arg is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed(arg.view)) {
                        _this.showAutoGetDialog()
                    }
                }
                i++
            }
        }
    }
}
