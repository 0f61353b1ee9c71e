/*
 * Shows the Switch help page in the in-app web screen when a click passes the filter. onClick
 * builds a join point around the clicked view from a static part set up once at class load.
 * aroundClick lets ClickFilter decide, and performClick launches WebActionActivity with the page
 * address and a title.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.runtime.reflect.Factory

internal class HelpClickListener(private val activity: SwitchDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Read by every onClick through Factory.makeJP and written only by initJoinPoints.
         */
        private lateinit var staticPart: org.aspectj.lang.JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("SwitchDetailActivity.kt", HelpClickListener::class.java)
            staticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity\$registerEvents\$15",
                    "android.view.View", "it", "", "void"
                ), 564
            )
        }

        @JvmStatic
        private fun performClick(obj: HelpClickListener, it: View, pjp: org.aspectj.lang.JoinPoint) {
            // The intent carries two extras: "pageurl" holding UrlConstants.SWITCH_HELP_URL and
            // "title" holding the help string. Both keys are written as literal strings with no
            // shared constant.
            obj.activity.startActivity(
                Intent(obj.activity, WebActionActivity::class.java).putExtra(
                    "pageurl", UrlConstants.SWITCH_HELP_URL
                ).putExtra("title", ResourceUtils.getString(R.string.help))
            )
        }

        @JvmStatic
        private fun aroundClick(
            obj: HelpClickListener, it: View, joinPoint: org.aspectj.lang.JoinPoint,
            anno: ClickAspect, aj: org.aspectj.lang.ProceedingJoinPoint
        ) {
            // The arguments hold just the clicked view, so performClick runs no more than once per
            // click.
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
