/*
 * Finishes the host context of a CassetteRecycleDiscoveryFragment when a click passes ClickFilter.
 * onClick wraps the clicked view in an AspectJ join point and passes it to aroundClick. The join
 * point uses a static part that the companion builds once, when the class loads. aroundClick
 * checks the join point's arguments and calls closeActivity for an allowed View or
 * EZTabLayout.TabItem. The view and join point parameters that closeActivity receives are not
 * read.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CloseClickListener(private val fragment: CassetteRecycleDiscoveryFragment) : View.OnClickListener {
    private companion object {
        /**
         * Shared by every instance and set once by the companion's init block, so it is ready
         * before any onClick reads it.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            createJoinPoints()
        }

        private fun createJoinPoints() {
            val factory = Factory("CassetteRecycleDiscoveryFragment.kt", CloseClickListener::class.java)
            // The signature strings and the trailing number only describe the join point to
            // AspectJ; they do not change which action runs.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.recycle.ui.CassetteRecycleDiscoveryFragment\$initTitle\$2", "android.view.View", "it", "", "void"),
                209
            )
        }

        // Runs the click body for every argument whose view passes the click filter
        @JvmStatic
        private fun aroundClick(
            closeClickListener: CloseClickListener,
            view: View?,
            proceedingJoinPoint: JoinPoint?,
            clickAspect: ClickAspect,
            proceedingJoinPoint2: ProceedingJoinPoint
        ) {
            // onClick passes exactly one argument, the clicked view, so at most one action runs
            // per click; a null view matches neither branch and the click does nothing.
            for (obj in proceedingJoinPoint2.args) {
                when (obj) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(obj)) {
                            closeActivity(closeClickListener, view, proceedingJoinPoint2)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(obj.view)) {
                            closeActivity(closeClickListener, view, proceedingJoinPoint2)
                        }
                    }
                }
            }
        }

        private fun closeActivity(closeClickListener: CloseClickListener, view: View?, proceedingJoinPoint: JoinPoint?) {
            // The context comes from the fragment's accessMContext accessor, not from the clicked
            // view.
            CassetteRecycleDiscoveryFragment.accessMContext(closeClickListener.fragment).finish()
        }
    }

    override fun onClick(view: View?) {
        // makeJP takes the static part, this, target, then the method arguments, so view becomes
        // the single entry of args that aroundClick inspects.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // ClickAspect.aspectOf() is passed along but aroundClick never uses it; the arguments are
        // read only through the ProceedingJoinPoint cast of the same object.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
