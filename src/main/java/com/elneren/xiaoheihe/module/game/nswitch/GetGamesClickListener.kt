/*
 * Starts SwitchGetGamesActivity for a result when ClickFilter accepts the click. onClick wraps the
 * clicked view in an AspectJ join point, using a static part that the companion initializer builds
 * once before any click. dispatchClick passes each argument of that join point through the filter.
 * handleClick then launches the screen with request code 2.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GetGamesClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared by every instance and filled in when the companion
         * first loads.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", GetGamesClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$10", "android.view.View", "it", "", "void"), 542)
        }

        private fun handleClick(listener: GetGamesClickListener, view: View?, joinPoint: JoinPoint) {
            // The request code is the literal 2 here, so whatever reads this screen's result must
            // match that same value.
            listener.activity.startActivityForResult(
                Intent(
                    listener.activity.mContext,
                    SwitchGetGamesActivity::class.java
                ), 2
            )
        }
    }

    override fun onClick(view: View?) {
        // The join point carries only the clicked view as its argument. The cast relies on makeJP
        // returning a ProceedingJoinPoint.
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: GetGamesClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // A null view matches neither type check, so the screen is not started.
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
