/*
 * Hides the activity's recharge dialog when ClickFilter accepts a click on the pop-up window.
 * onClick wraps the view in an AspectJ join point built from a static part, which the companion
 * makes once and which describes an onClick under initPopWindow. dispatchClick filters the join
 * point's arguments, and handleClick calls hideRechargeDialog.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class PopWindowClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared by all instances and set in the companion
         * initializer before use.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", PopWindowClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$initPopWindow\$1", "android.view.View", "it", "", "void"), 943)
        }

        private fun handleClick(listener: PopWindowClickListener, view: View?, joinPoint: JoinPoint) {
            // Only the dialog is hidden here; no other state of the activity is changed.
            listener.activity.hideRechargeDialog()
        }
    }

    override fun onClick(view: View?) {
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        // The join point's single argument is the clicked view, which dispatchClick reads back
        // through the cast.
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: PopWindowClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // A null view is neither a View nor a TabItem, so the dialog stays open.
        for (obj in proceedingJoinPoint.args) {
            if (obj is View) {
                if (ClickFilter.isClickAllowed(obj)) {
                    handleClick(listener, view, proceedingJoinPoint)
                }
            } else if (obj is EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(obj.view)) {
                    handleClick(listener, view, proceedingJoinPoint)
                }
            }
        }
    }
}
