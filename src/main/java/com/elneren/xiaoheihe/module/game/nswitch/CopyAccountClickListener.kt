/*
 * Copies the friend code typed in the activity's edit field to the clipboard with an "SW-" prefix,
 * but only when ClickFilter accepts the click. onClick wraps the clicked view in an AspectJ join
 * point built from a shared static part. dispatchClick walks that join point's arguments through
 * the filter, and handleClick does the copy. The static part is created once, in the companion
 * initializer, so it exists before any click arrives.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.ClipboardUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class CopyAccountClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * One static description of onClick, shared by every instance of this listener and filled
         * in when the companion is first initialized.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", CopyAccountClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$12", "android.view.View", "it", "", "void"), 552)
        }

        private fun handleClick(listener: CopyAccountClickListener, view: View?, joinPoint: JoinPoint) {
            // Kotlin string concatenation turns a null friendCodeEdit into "SW-null". An empty
            // field gives just "SW-", and a text of "1234" gives "SW-1234".
            ClipboardUtils.copyText(listener.activity.mContext, "SW-" + listener.activity.friendCodeEdit?.text)
        }
    }

    override fun onClick(view: View?) {
        // The join point's argument list holds only this view. The cast depends on Factory.makeJP
        // returning a ProceedingJoinPoint, which dispatchClick needs for its args.
        val clickEvent = Factory.makeJP(joinPoint, this, this, view)
        dispatchClick(this, view, clickEvent, ClickAspect.aspectOf(), clickEvent as ProceedingJoinPoint)
    }

    // Runs the click only for arguments that the click filter lets through
    private fun dispatchClick(listener: CopyAccountClickListener, view: View?, clickEvent: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
        // Each argument is tested on its own, so a null view matches neither branch and nothing is
        // copied.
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
