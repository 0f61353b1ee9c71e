/*
 * When a click passes ClickFilter, opens the fragment's menu dialog, marks the latest message tap
 * time as seen and hides the title's message dot. onClick builds an AspectJ join point around the
 * clicked view and hands it to aroundClick. The join point's static part comes from the companion,
 * set up once. aroundClick checks each argument and calls hideTitleTip for an allowed View or
 * TabItem view. hideTitleTip reaches the fragment only through its access helpers.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class HideTipClickListener(private val fragment: CassetteRecycleDiscoveryFragment) : View.OnClickListener {
    private companion object {
        /**
         * Shared static part, written once by the init block below.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", HideTipClickListener::class.java)
            // The strings and number describe the join point only; they do not select behaviour.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$initTitle\$3", "android.view.View", "it", "", "void"),
                212
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            hideTipClickListener: HideTipClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // onClick supplies one argument, so hideTitleTip runs at most once per click, and
            // never for a null view.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            hideTitleTip(hideTipClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            hideTitleTip(hideTipClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun hideTitleTip(hideTipClickListener: HideTipClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // The dialog is requested first, so it opens before the preference write and the dot
            // update.
            CassetteRecycleDiscoveryFragment.accessShowMenuDialog(hideTipClickListener.fragment)
            // Copies the value under "cassette_msg_tap_time" into "last_cassette_msg_tap_time".
            // When the source key is absent, the default passed to getString is written as-is.
            PrefsUtils.putString("last_cassette_msg_tap_time", PrefsUtils.getString("cassette_msg_tap_time", ""))
            // The title binding comes from the fragment, and its msgDot view is hidden next.
            val titleBinding = CassetteRecycleDiscoveryFragment.accessTitleBinding(hideTipClickListener.fragment)
            // GONE, so the dot also gives up its layout space.
            titleBinding.msgDot.setVisibility(View.GONE)
        }
    }

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // Passing the view as the join point argument is what lets aroundClick filter this click.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
