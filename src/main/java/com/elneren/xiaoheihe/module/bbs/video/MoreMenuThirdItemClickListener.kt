/*
 * Handles a click on the third more-menu item by passing it through an AspectJ join point and a
 * click check. The companion caches a static join point part when it first loads. Each onClick
 * goes through aspectClick, which wraps the clicked view in a join point. When ClickFilter allows
 * the view, runMoreMenuThirdAction calls performThirdMenuAction on the UI.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MoreMenuThirdItemClickListener(
    private val ui: PostVerticalVideoUI,
) : View.OnClickListener {

    override fun onClick(view: View) {
        aspectClick(this, view)
    }

    companion object {
        /**
         * Written only by initJoinPoints during companion init, so it is ready before any click
         * arrives.
         */
        private var joinPointCache: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", MoreMenuThirdItemClickListener::class.java)
            joinPointCache = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initMoreMenu\$6", "android.view.View", "it", "", "void"), 2790)
        }

        @JvmStatic
        private fun aspectClick(listener: MoreMenuThirdItemClickListener, view: View): Unit {
            // Only the clicked view is passed as an argument, so the loop checks that one value.
            val joinPoint = Factory.makeJP(joinPointCache, listener, listener, view)
            val analytics = ClickAspect.aspectOf()

            // Run the click only for arguments that pass the click check
            for (obj in (joinPoint as ProceedingJoinPoint).args) {
                if (obj is View) {
                    if (ClickFilter.isClickAllowed(obj)) {
                        runMoreMenuThirdAction(listener, view, joinPoint)
                    }
                } else if (obj is EZTabLayout.TabItem && ClickFilter.isClickAllowed(obj.view)) {
                    runMoreMenuThirdAction(listener, view, joinPoint)
                }
            }
        }

        private fun runMoreMenuThirdAction(aspect: MoreMenuThirdItemClickListener, view: View, joinPoint: JoinPoint) {
            // Reads nothing from the click; everything the action needs comes from the UI.
            aspect.ui.performThirdMenuAction()
        }
    }
}
