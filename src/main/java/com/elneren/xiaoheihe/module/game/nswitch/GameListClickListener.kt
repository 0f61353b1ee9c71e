/*
 * Opens the Switch game list screen for the activity's user, after ClickFilter accepts the click.
 * onClick wraps the clicked view in an AspectJ join point whose static part the companion builds
 * once. dispatchClick checks the join point's arguments against the filter. handleClick then
 * replaces the account's games with the activity's full list and starts SwitchGameActivity with
 * the user id and game total.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GameListClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared across instances and set by the companion
         * initializer before the first click.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", GameListClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$11", "android.view.View", "it", "", "void"), 546)
        }

        private fun handleClick(listener: GameListClickListener, view: View?, joinPoint: JoinPoint) {
            // Clearing before addAll replaces the contents, so repeated clicks do not stack copies
            // of myGameListAll. If accountInfo or its games list is null, both steps are skipped.
            listener.activity.accountInfo?.games?.clear()
            listener.activity.accountInfo?.games?.addAll(listener.activity.myGameListAll)
            // games_total is passed through unchanged and is null when accountInfo is null.
            listener.activity.startActivity(
                SwitchGameActivity.getIntent(
                    listener.activity.mContext,
                    listener.activity.userId,
                    listener.activity.accountInfo?.games_total
                )
            )
        }
    }

    override fun onClick(view: View?) {
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        // Builds a join point holding only the clicked view, then hands it to dispatchClick for
        // filtering.
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: GameListClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // A null view is neither a View nor a TabItem, so no screen is started for it.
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
