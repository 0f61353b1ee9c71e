/*
 * Checks that the friend code and name fields are filled, then calls bindSwitch or
 * updateBindSwitch depending on the activity's state, and scrolls the screen back to the top.
 * onClick wraps the clicked view in a join point built from a class-wide static part. aroundClick
 * runs performClick only if ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class SubmitClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", SubmitClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$4",
                    "android.view.View", "it", "", "void"
                ), 497
            )
        }

        @JvmStatic
        private fun performClick(obj: SubmitClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            val activity = obj.activity
            // An empty friend code stops the submit with a toast before the name is looked at. If
            // the edit field is null, null is passed to StringUtils.isEmpty.
            if (StringUtils.isEmpty(activity.friendCodeEdit?.text?.toString())) {
                ToastUtils.show(R.string.please_edit_switch_friend_code)
                return
            }
            // Checked second, so when both fields are empty only the friend code toast appears.
            if (StringUtils.isEmpty(activity.nameEdit?.text?.toString())) {
                ToastUtils.show(R.string.please_edit_switch_name)
                return
            }
            // State 0 calls bindSwitch, and state 2, which the mode listener sets, calls
            // updateBindSwitch. With state 1 neither call runs.
            if (activity.state == 0) {
                activity.bindSwitch()
            } else if (activity.state == 2) {
                activity.updateBindSwitch()
            }
            // Reached for every state once both fields pass, including states that made no call
            // above. A failed check returns before it.
            activity.scrollToTop()
        }

        @JvmStatic
        private fun aroundClick(
            obj: SubmitClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            val focus = aj.getArgs()
            for (o in focus) {
                when {
                    o is View -> {
                        if (ClickFilter.isClickAllowed(o)) {
                            performClick(obj, it, aj)
                        }
                    }
                    o is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(o.view)) {
                            performClick(obj, it, aj)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(staticPart, this, this, it)
        aroundClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as org.aspectj.lang.ProceedingJoinPoint)
    }
}
