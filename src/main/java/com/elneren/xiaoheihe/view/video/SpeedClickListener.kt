/*
 * Handles a tap on one playback-speed option in the player's right-side menu. onClick builds a
 * join point for the tapped view, and onClickAdvice runs onClickBody only when
 * ClickFilter.isClickAllowed accepts it. The body compares the player's speed with the Int in the
 * option layout's tag. When they differ, it highlights the tapped layout, resets the previously
 * active option found through map, and sets the new speed.
 */
package com.elneren.xiaoheihe.view.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.videoplayer.HVideoView
import com.elneren.xiaoheihe.view.EZTabLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SpeedClickListener(
    private val danmakuUI: DanmakuUI,
    private val layout: RelativeLayout,
    private val list: ArrayList<View>,
    private val map: HashMap<Int, Int>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", SpeedClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$initRightSpeedMenu\$1", "android.view.View", "it", "", "void"), 1215)
        }

        private fun onClickBody(view: SpeedClickListener, jp: JoinPoint) {
            val videoView = view.danmakuUI.videoView
            // A null videoView counts as a change, so the tapped option is still highlighted even
            // though no speed can be set. layout.tag must be an Int, or the cast throws.
            if ((videoView == null || videoView.speed != view.layout.tag as Int)) {
                view.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                // map goes from a speed to its index in list. Example: the speed is 3, map holds 3
                // to 2, and the tag is 5. list[2] is reset, this layout is highlighted and the
                // speed becomes 5. A speed that is missing from map resets list[0], and an index
                // outside list throws.
                if (videoView != null) view.list[view.map[videoView.speed] ?: 0].setBackgroundResource(R.drawable.background_white_alpha12_r4)
                view.danmakuUI.videoView?.speed = (view.layout.tag as Int)
            }
        }

        private fun onClickAdvice(
            anonymousClass: SpeedClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // The join point carries only the tapped View, so the body runs at most once per
            // click.
            val objs = proceedingJoinPoint.getArgs()
            //参数
            for (i in objs.indices) {
                if (objs[i] is View) {
                    if (ClickFilter.isClickAllowed(objs[i] as View)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                } else if (objs[i] is EZTabLayout.TabItem) {
                    if (ClickFilter.isClickAllowed((objs[i] as EZTabLayout.TabItem).view)) {
                        onClickBody(anonymousClass, proceedingJoinPoint)
                    }
                }
            }
        }
    }
}
