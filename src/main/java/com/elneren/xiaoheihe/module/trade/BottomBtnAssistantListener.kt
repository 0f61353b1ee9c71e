/*
 * Opens the trade assistant screen when its bottom button on the order detail screen is clicked.
 * Each click builds a join point around the clicked view from the static part prepared once in the
 * companion. onClickAspect checks that view with ClickFilter, and only an allowed click reaches
 * onClickBody, which starts the activity.
 */
package com.elneren.xiaoheihe.module.trade

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint

internal class BottomBtnAssistantListener(private val activity: TradeOrderDetailActivity) :
    View.OnClickListener {

    companion object {
        /**
         * Filled once by initJoinPoints during companion initialization; reading it before that
         * would throw, but onClick always runs after that point.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        @JvmStatic
        private fun onClickBody(
            listener: BottomBtnAssistantListener,
            view: View,
            jp: JoinPoint
        ) {
            // The same context is used both to build the intent and to start it.
            TradeOrderDetailActivity.getMContext(listener.activity).startActivity(
                TradeAssistantActivity.newIntent(TradeOrderDetailActivity.getMContext(listener.activity))
            )
        }

        // Runs the click body once for every argument that passes the click filter
        @JvmStatic
        private fun onClickAspect(
            listener: BottomBtnAssistantListener,
            view: View,
            jp: JoinPoint,
            aspect: ClickAspect,
            pjp: ProceedingJoinPoint
        ) {
            for (arg in pjp.args) {
                when (arg) {
                    is View -> {
                        // This branch is the one taken here, because the join point's only
                        // argument is the clicked View.
                        if (ClickFilter.isClickAllowed(arg)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        // A tab item is judged by its underlying view rather than by the item
                        // itself.
                        if (ClickFilter.isClickAllowed(arg.view)) {
                            onClickBody(listener, view, pjp)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = org.aspectj.runtime.reflect.Factory("TradeOrderDetailActivity.kt", BottomBtnAssistantListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.trade.TradeOrderDetailActivity\$refreshBottomBtn\$2", "android.view.View", "it", "", "void"), 473)
        }

        init {
            initJoinPoints()
        }
    }

    override fun onClick(view: View) {
        val jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPoint, this, this, view)
        // The join point carries this listener as both this and target, plus the view as its sole
        // argument.
        onClickAspect(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }
}
