/*
 * Starts a LinkRouter request from CassetteRecycleDiscoveryFragment's context when a click passes
 * ClickFilter. onClick wraps the clicked view in an AspectJ join point using a static part the
 * companion builds once at class load. aroundClick checks the join point's arguments and calls
 * showRuleDialog for an allowed View, or for a TabItem whose view is allowed. showRuleDialog does
 * not read its view or join point parameters.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RuleClickListener(private val fragment: CassetteRecycleDiscoveryFragment) : View.OnClickListener {
    private companion object {
        /**
         * Written once by init and shared across all instances.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", RuleClickListener::class.java)
            // The strings and number only describe the join point to AspectJ.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$initView\$5", "android.view.View", "it", "", "void"),
                88
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            ruleClickListener: RuleClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // Only the single view argument from onClick is present, so showRuleDialog runs at
            // most once per click, and not for a null view.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            showRuleDialog(ruleClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            showRuleDialog(ruleClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun showRuleDialog(ruleClickListener: RuleClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // The listener itself shows nothing: it builds a router request from the fragment's
            // context and the fixed value 39, then starts it.
            LinkRouter.buildSearch(CassetteRecycleDiscoveryFragment.accessMContext(ruleClickListener.fragment), 39).start()
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The view is passed as the only join point argument for ClickFilter to check.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
