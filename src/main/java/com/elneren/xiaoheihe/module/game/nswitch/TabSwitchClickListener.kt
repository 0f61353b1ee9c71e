/*
 * Sets the activity's state to 2 and redraws its views for that state, once ClickFilter accepts
 * the click. onClick wraps the clicked view in an AspectJ join point using a static part that the
 * companion initializer creates once. dispatchClick checks that join point's arguments against the
 * filter before handleClick runs.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class TabSwitchClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared by all instances and built before any click.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", TabSwitchClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$8", "android.view.View", "it", "", "void"), 530)
        }

        private fun handleClick(listener: TabSwitchClickListener, view: View?, joinPoint: JoinPoint) {
            // The state is written before updateViewsByState, so the redraw reads the new value.
            listener.activity.state = 2
            listener.activity.updateViewsByState()
        }
    }

    override fun onClick(view: View?) {
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        // The join point carries only the clicked view, which dispatchClick reads through the
        // cast.
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: TabSwitchClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // A null view fits neither type check, so the state is left unchanged.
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
