/*
 * Opens a web page with a help topic about the reward currency when a view is clicked. The click
 * becomes a join point that carries the clicked view. ClickFilter decides whether runAction may go
 * ahead, and runAction then starts WebActionActivity from the UI's context with a fixed page
 * address and a title taken from a string resource. The shared static part is built once in the
 * companion's init, so it is ready before the first click.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.webview.WebActionActivity
import com.elneren.xiaoheihe.utils.IntentUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Uses only the UI's context: it needs no post data, because the page it opens is fixed.
 */
internal class HriceFaqClickListener(
    private val pui: PostVerticalVideoUI
) : View.OnClickListener {

    companion object {
        /**
         * Static description of onClick, assigned once by initJoinPoints and reused by every click
         * on any instance.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        private fun runAction(mSelf: HriceFaqClickListener, it: View?, joinPoint: JoinPoint) {
            // When the UI has no context there is nothing to start the activity from, so the click
            // ends here quietly.
            val currentContext = mSelf.pui.context ?: return
            val intent = Intent(currentContext, WebActionActivity::class.java)
            // WebActionActivity reads the page to load from the "pageurl" extra. The address here
            // is a constant, so every click opens the same page.
            intent.putExtra("pageurl", "https://api.app.example/bbs/app/feedback/faq/detail/page?seq_id=115")
            // The title text is looked up from resources on each click, so it follows the current
            // language settings.
            intent.putExtra("title", IntentUtils.getStringById(R.string.what_is_hrice))
            // Starts the activity from the context read above, not from the clicked view.
            currentContext.startActivity(intent)
        }

        // Runs the click action for every clicked view argument that passes the click tracking check.
        private fun trackAspectHandler2(
            mSelf: HriceFaqClickListener,
            it: View?,
            joinPoint: JoinPoint,
            aspect: ClickAspect,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // Scans the arguments of the join point, which hold only the clicked view. An allowed
            // View or tab item triggers one runAction, and any other value, including null, is
            // skipped.
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        runAction(mSelf, it, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    // Tab items are gated through their wrapped view.
                    runAction(mSelf, it, proceedingJoinPoint)
                }
            }
        }

        /**
         * Creates the static join point for onClick.
         */
        private fun initJoinPoints() {
            val mSelf = HriceFaqClickListener::class.java
            val factory = Factory("PostVerticalVideoUI.kt", mSelf)

            clickJoinPoint = factory.makeSJP(
                    "method-execution", factory.makeMethodSig(
                    "11", // modifiers: public final
                    "onClick", // name
                    "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$showRewardHRiceSelectorMenu\$6", // declaring type
                    "android.view.View",
                    "it",
                    "", // exception
                    "void" // return type
                ),
                985
            )
        }

        init {
            // Runs during class initialization, so clickJoinPoint is set before onClick first
            // reads it.
            initJoinPoints()
        }
    }

    override fun onClick(v: View?) {
        // this is passed as both this and target, and v is the only argument.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        trackAspectHandler2(this, v, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
