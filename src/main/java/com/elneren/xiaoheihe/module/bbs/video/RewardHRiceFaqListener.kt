/*
 * Opens a web page about hRice when the view this listener is attached to is tapped. onClick wraps
 * the clicked view in an AspectJ join point built from the companion's static part. trackClick
 * lets handleClick run only if ClickFilter allows the view. handleClick starts WebActionActivity
 * with the page address and a title taken from string resources as extras, using the owning UI's
 * context.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.utils.IntentUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RewardHRiceFaqListener(postVideoUI: PostVideoUI) : View.OnClickListener {
    /**
     * 打开“什么是 hRice”的说明页面
     */
    override fun onClick(it: View) {
        // The join point's only argument is the clicked view, which is the value trackClick checks
        // against ClickFilter.
        val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        trackClick(
            this,
            it,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }

    /**
     * Supplies the context from which the web page is started.
     */
    private val postVideoUI: PostVideoUI = postVideoUI

    companion object {
        /**
         * Set once when the companion initialises and shared by all instances.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", RewardHRiceFaqListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$showRewardHRiceSelectorMenu\$6",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                1011
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: RewardHRiceFaqListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // Without a context nothing can be started, so the tap ends here without any effect.
            val context = listener.postVideoUI.context ?: return
            val i = Intent(context, WebActionActivity::class.java)
            // The number is appended to the fixed base as text, so the address ends in seq_id=115.
            val url = "https://api.app.example/bbs/app/feedback/faq/detail/page?seq_id=" + 115
            // The address and the title travel as string extras under the keys pageurl and title.
            i.putExtra("pageurl", url)
            i.putExtra("title", IntentUtils.getString(R.string.what_is_hrice))
            // The activity is started from the same context that was checked for null above.
            context.startActivity(i)
        }

        // Aspect 入口
        private fun trackClick(
            listener: RewardHRiceFaqListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // A View argument is checked directly and a TabItem through its view. Any other
                // argument is ignored.
                when (o) {
                    is View -> {
                        // If ClickFilter refuses the view, no page is started.
                        if (ClickFilter.isClickAllowed(o)) {
                            handleClick(listener, it, proceedingJoinPoint)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(o.view)) {
                            handleClick(listener, it, proceedingJoinPoint)
                        }
                    }
                }
            }
        }
    }
}
