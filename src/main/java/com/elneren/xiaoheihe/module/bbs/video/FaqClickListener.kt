/*
 * Opens a fixed FAQ page in WebActionActivity when the clicked view passes ClickFilter. It builds
 * an Intent that carries the page address under pageurl and a resource string under title. It then
 * starts that Intent from the UI's context. As with the other listeners here, a static join point
 * made at class load wraps each click before the argument check.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.utils.CommonUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 充电菜单中常见问题的点击监听
 */
internal class FaqClickListener(private val ui: PostVerticalVideoUI) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", FaqClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$refreshChargeMenu\$2", "android.view.View", "it", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 1270)
        }

        @JvmStatic
        private fun openBatteryFaq_aroundBody1(listener: FaqClickListener, view: View?, jp: JoinPoint) {
            // No Intent can be built without a context, so a null context ends the click with no
            // effect.
            val context = listener.ui.context ?: return
            val intent = Intent(context, WebActionActivity::class.java)
            // The address is a constant and does not depend on the post being shown.
            intent.putExtra("pageurl", "https://api.app.example/bbs/app/feedback/faq/detail/page?seq_id=84")
            // The title comes from a string resource, looked up through CommonUtils.
            intent.putExtra("title", CommonUtils.getString(R.string.ixrilin_battery_faq))
            context.startActivity(intent)
        }
    }

    override fun onClick(view: View?) {
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            // There is one argument per click, so at most one activity is started.
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    openBatteryFaq_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                openBatteryFaq_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
