/*
 * Opens CassetteOrderListActivity from CassetteRecycleDiscoveryFragment when a click passes
 * ClickFilter. onClick builds an AspectJ join point that carries the clicked view, using a static
 * part the companion creates once. It passes that join point to aroundClick. aroundClick calls
 * openOrderList for an allowed View, or for a TabItem whose view is allowed. openOrderList starts
 * the activity through the fragment and passes the value 1 to getIntent.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class OrderListClickListener(private val fragment: CassetteRecycleDiscoveryFragment) : View.OnClickListener {
    private companion object {
        /**
         * Set once in init and shared by every listener instance.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", OrderListClickListener::class.java)
            // Descriptive signature metadata only; the strings and number do not affect what
            // openOrderList does.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$initView\$4", "android.view.View", "it", "", "void"),
                84
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            orderListClickListener: OrderListClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // With the single view argument from onClick, this loop triggers at most one activity
            // start per click.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            openOrderList(orderListClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            openOrderList(orderListClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun openOrderList(orderListClickListener: OrderListClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // The fragment's own startActivity is used, while getIntent receives the fragment's
            // context from accessMContext. OrderTypeOne passes the same 1, and the other
            // order-type listeners pass 2 or 3.
            orderListClickListener.fragment.startActivity(CassetteOrderListActivity.getIntent(CassetteRecycleDiscoveryFragment.accessMContext(orderListClickListener.fragment), 1))
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The clicked view is wrapped as the lone join point argument before filtering.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
