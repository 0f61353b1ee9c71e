/*
 * Moves input focus to the friend code field and asks for the soft keyboard, once ClickFilter
 * accepts the click. onClick wraps the view in an AspectJ join point whose static part the
 * companion builds once. dispatchClick runs the filter over that join point's arguments.
 * handleClick focuses friendCodeEdit and then calls DisplayUtils.showSoftInput on it.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SearchFocusClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * Static description of onClick, shared across instances and set before the first click.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", SearchFocusClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$7", "android.view.View", "it", "", "void"), 525)
        }

        private fun handleClick(listener: SearchFocusClickListener, view: View?, joinPoint: JoinPoint) {
            // Focus is requested first, so the edit field is the focused view when the keyboard is
            // asked for. If friendCodeEdit is null, the focus call is skipped.
            listener.activity.friendCodeEdit?.requestFocus()
            DisplayUtils.showSoftInput(listener.activity.friendCodeEdit)
        }
    }

    override fun onClick(view: View?) {
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        // The join point holds only the clicked view, and dispatchClick reads it back through the
        // ProceedingJoinPoint cast.
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: SearchFocusClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // Null arguments fit neither branch, so a click with a null view neither focuses the field
        // nor shows the keyboard.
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
