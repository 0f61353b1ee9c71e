/*
 * Launches the Switch game search screen for a result, handing it the activity's full game list,
 * once ClickFilter accepts the click. onClick wraps the view in an AspectJ join point made from a
 * static part that the companion initializer builds once. dispatchClick runs the filter over that
 * join point's arguments. handleClick wraps myGameListAll in a new GameObj and starts
 * SwitchGameSearchActivity.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GameSearchClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared by all instances and set before any click is
         * handled.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", GameSearchClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$9", "android.view.View", "it", "", "void"), 535)
        }

        private fun handleClick(listener: GameSearchClickListener, view: View?, joinPoint: JoinPoint) {
            // A new GameObj is created on each click, and it carries the game list to the search
            // screen through its intent.
            val gameObj = GameObj()
            gameObj.setGame_list(listener.activity.myGameListAll)
            // The request code comes from SwitchDetailActivity.getSearchRequestCode(), and any
            // handling of the returned result has to compare against that same value.
            listener.activity.startActivityForResult(
                SwitchGameSearchActivity.getIntent(
                    listener.activity.mContext,
                    gameObj
                ), SwitchDetailActivity.getSearchRequestCode()
            )
        }
    }

    override fun onClick(view: View?) {
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        // The join point's only argument is the clicked view. The ProceedingJoinPoint cast gives
        // dispatchClick access to that argument.
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: GameSearchClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // Null arguments fit neither branch, so a click with a null view starts nothing.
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
