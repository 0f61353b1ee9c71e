/*
 * Opens the cassette recycle web page in WebActionActivity when a click passes ClickFilter.
 * onClick wraps the clicked view in an AspectJ join point and passes it to aroundClick. The join
 * point uses a static part that the companion prepares once. aroundClick scans the join point's
 * arguments and calls openHelpPage for an allowed View, or for a TabItem whose inner view is
 * allowed. openHelpPage builds an explicit Intent with a URL extra and a title extra, then starts
 * it from the fragment's context.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HelpClickListener(private val fragment: CassetteRecycleDiscoveryFragment) : View.OnClickListener {
    private companion object {
        /**
         * Static part shared by all instances and assigned in init before the first click can use
         * it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", HelpClickListener::class.java)
            // The method signature strings and the number are descriptive metadata for the join
            // point only.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$initTitle\$1", "android.view.View", "it", "", "void"),
                202
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            helpClickListener: HelpClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // Example: a tap on a plain View gives args of size one, so openHelpPage runs once if
            // ClickFilter allows it. A TabItem argument is checked through obj.view instead.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            openHelpPage(helpClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            openHelpPage(helpClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun openHelpPage(helpClickListener: HelpClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // The intent names WebActionActivity directly, so Android does not resolve it by
            // action.
            val intent = Intent(CassetteRecycleDiscoveryFragment.accessMContext(helpClickListener.fragment), WebActionActivity::class.java)
            // The extra keys are plain strings, so a mismatch with the keys the receiving activity
            // reads is not caught at compile time.
            intent.putExtra("pageurl", UrlConstants.CASSETTE_RECYCLE_URL)
            intent.putExtra("title", "示例回收")
            // The activity starts from the fragment's context via accessMContext, the same context
            // used to build the intent.
            CassetteRecycleDiscoveryFragment.accessMContext(helpClickListener.fragment).startActivity(intent)
        }
    }

    override fun onClick(view: View?) {
        // The view becomes the only join point argument, and aroundClick tests that argument
        // against ClickFilter.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
