/*
 * Passes clicks on the order detail screen's refresh bottom button to the activity's refresh
 * handler. A shared static part is built once when the companion initializes. Each click wraps the
 * view in a join point from it, and onClickAspect forwards to onClickBody only for views that
 * ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

internal class BottomBtnRefreshListener(private val activity: TradeOrderDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * This is lateinit and written only by initJoinPoints, which the companion init block
         * calls before any onClick can run.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: BottomBtnRefreshListener,
            view: View,
            jp: JoinPoint
        ) {
            // All refresh work is left to the activity; the listener passes nothing but the
            // activity itself.
            TradeOrderDetailActivity.handleRefreshClick(listener.activity)
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: BottomBtnRefreshListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            // The single argument is the clicked view, so the View branch decides whether the
            // refresh runs.
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(arg)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", BottomBtnRefreshListener::class.java)
            // Describes the intercepted method as a method-execution of a void onClick(View).
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshBottomBtn\$1", "android.view.View", "it", "", "void"), 467)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // The same join point object serves as both jp and pjp after the cast.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
