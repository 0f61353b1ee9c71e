/*
 * Handles a click on a more-menu option by passing it through an AspectJ join point and a click
 * check. The listener keeps the UI and the menu binding it was built with. The companion caches
 * one static join point part. onClick routes to aspectClick, which wraps the clicked view in a
 * join point. When ClickFilter allows that view, runMoreMenuAction hands the stored binding to the
 * UI's onMoreMenuItem.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.databinding.MoreMenuBinding
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MoreMenuItemClickListener(
    private val ui: PostVerticalVideoUI,
    private val option: MoreMenuBinding,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Filled by the companion init before the first click, and shared across every instance of
         * this listener.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", MoreMenuItemClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$4", "android.view.View", "it", "", "void"), 2784)
        }

        @JvmStatic
        private fun aspectClick(listener: MoreMenuItemClickListener, view: View): Unit {
            // The clicked view is the only argument, so the loop below checks just that value.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        runMoreMenuAction(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    runMoreMenuAction(listener, view, joinPoint)
                }
            }
        }

        private fun runMoreMenuAction(aspect: MoreMenuItemClickListener, view: View, joinPoint: JoinPoint) {
            // The UI receives the binding given at construction, so it acts on the option this
            // listener was attached for.
            aspect.ui.onMoreMenuItem(aspect.option)
        }
    }
}
