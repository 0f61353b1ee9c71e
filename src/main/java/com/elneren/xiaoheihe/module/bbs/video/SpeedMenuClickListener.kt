/*
 * Changes the video's playback speed when a speed-menu option is clicked and ClickFilter accepts
 * it. Each listener holds its option's RelativeLayout, whose tag is the Int speed of that option.
 * It also holds the list of all option views and a map from speed to index in that list. On a new
 * speed it highlights this option, dims the option for the current speed, and then sets
 * videoView.speed.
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

/**
 * 倍速菜单选项的点击事件
 */
internal class SpeedMenuClickListener(
    private val ui: PostVerticalVideoUI,
    private val layout: RelativeLayout,
    private val list: ArrayList<View>,
    private val map: HashMap<Int, Int>
) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints_aroundBody0()
        }

        private fun initJoinPoints_aroundBody0() {
            val factory = Factory("PostVerticalVideoUI.kt", SpeedMenuClickListener::class.java)
            val signature = factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initSpeedMenu\$1", "android.view.View", "it", "", "void")
            joinPoint = factory.makeSJP("method-execution", signature, 2568)
        }

        @JvmStatic
        private fun applyPlaybackSpeed_aroundBody1(listener: SpeedMenuClickListener, view: View?, jp: JoinPoint) {
            // A null videoView counts as not the same speed. The tag must be an Int, or the cast
            // throws.
            val isSameSpeed = listener.ui.videoView?.let { it.speed == listener.layout.tag as Int } ?: false
            if (!isSameSpeed) {
                listener.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                // The lookup happens before the speed changes, so it finds the old option. A speed
                // missing from the map, or a null videoView, falls back to index 0. For example,
                // with the current speed 2 at index 1 and a tag of 3, option 1 is dimmed, this
                // option is lit, and the speed becomes 3.
                listener.list[listener.map[listener.ui.videoView?.speed] ?: 0].setBackgroundResource(R.drawable.background_white_alpha12_r4)
                listener.ui.videoView?.speed = listener.layout.tag as Int
            }
        }
    }

    override fun onClick(view: View?) {
        val proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view) as ProceedingJoinPoint
        ClickAspect.aspectOf()

        // 只有通过点击检查的参数才执行点击逻辑
        for (arg in proceedingJoinPoint.args) {
            if (arg is View) {
                if (ClickFilter.isClickAllowed(arg)) {
                    applyPlaybackSpeed_aroundBody1(this, view, proceedingJoinPoint)
                }
            } else if (arg is EZTabLayout.TabItem && ClickFilter.isClickAllowed(arg.view)) {
                applyPlaybackSpeed_aroundBody1(this, view, proceedingJoinPoint)
            }
        }
    }
}
