/*
 * Switches the order detail screen to its first tab when the matching bottom button is clicked.
 * The click is wrapped in a join point built from a static part that the companion prepares once.
 * onClickAspect then lets the click through to onClickBody only when ClickFilter.isClickAllowed
 * returns true for the view.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

internal class BottomBtnFirstTabListener(private val activity: TradeOrderDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Set once by the companion's init block; every instance shares this single static part.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: BottomBtnFirstTabListener,
            view: View,
            jp: JoinPoint
        ) {
            // Index 0 selects the first tab; the chosen index does not depend on which view was
            // clicked.
            TradeOrderDetailActivity.selectTab(listener.activity, 0)
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: BottomBtnFirstTabListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        // A rejected view leaves the tab unchanged and nothing else happens.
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
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", BottomBtnFirstTabListener::class.java)
            // The static part's signature strings name onClick with a single View parameter and a
            // void return.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshBottomBtn\$4", "android.view.View", "it", "", "void"), 489)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // A fresh join point is made per click; only the static part is reused.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
