/*
 * Changes the video's playback speed when a speed menu entry is clicked and moves the highlight to
 * that entry. Each entry is a RelativeLayout whose tag holds its speed as an Int. speedIndexes
 * maps a speed to its position in speedViews. The click passes through a join point from a
 * companion-held static part, and onClickAround calls onClickBody only for views that ClickFilter
 * allows.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SpeedItemClickListener(private val videoUI: PostVideoUI, private val layout: RelativeLayout, private val speedViews: ArrayList<View>, private val speedIndexes: HashMap<Int, Int>) : View.OnClickListener {
    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticPart()
        }

        private fun initStaticPart() {
            val factory = Factory("PostVideoUI.kt", SpeedItemClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initSpeedMenu\$1", "android.view.View", "it", "", "void"), 2588)
        }

        @JvmStatic
        private fun onClickBody(listener: SpeedItemClickListener, v: View, joinPoint: JoinPoint) {
            val videoView = listener.videoUI.videoView
            // The tag cast throws if the tag is not an Int. With no videoView, the entry is never
            // treated as the current one.
            val isCurrentSpeed = if (videoView != null) videoView.speed == listener.layout.tag as Int else false
            // Clicking the entry for the speed already playing changes nothing.
            if (!isCurrentSpeed) {
                listener.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                // This clears the entry for the speed still playing, so it must run before the
                // speed is changed. An unmapped speed falls back to index 0. Example: with
                // speedIndexes {1→0, 2→1} and speed 1 playing, clicking the entry tagged 2
                // highlights it, clears speedViews[0], then sets speed 2.
                listener.speedViews[listener.speedIndexes[listener.videoUI.videoView?.speed] ?: 0].setBackgroundResource(R.drawable.background_white_alpha12_r4)
                // If videoView is null, the highlight still moves but no speed is set.
                listener.videoUI.videoView?.speed = listener.layout.tag as Int
            }
        }

        // Runs the click body once for every argument that passes the click check.
        @JvmStatic
        private fun onClickAround(listener: SpeedItemClickListener, v: View, joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint) {
            for (arg in proceedingJoinPoint.args) {
                if (arg is View) {
                    if (ClickFilter.isClickAllowed(arg)) {
                        onClickBody(listener, v, proceedingJoinPoint)
                    }
                } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                    onClickBody(listener, v, proceedingJoinPoint)
                }
            }
        }
    }
    override fun onClick(it: View) {
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        onClickAround(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
