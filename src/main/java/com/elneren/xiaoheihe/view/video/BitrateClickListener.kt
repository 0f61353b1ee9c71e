/*
 * Handles a tap on one bitrate option in the player's right-side menu. onClick builds a join point
 * that carries the tapped view and passes it to onClickAdvice. onClickAdvice runs onClickBody only
 * when ClickFilter.isClickAllowed accepts that view. The body compares the player's bitrate with
 * the Long stored in the option layout's tag. When they differ, it resets the background of every
 * option in list, sets the menu label from map, highlights this layout and switches the player to
 * the new bitrate.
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

internal class BitrateClickListener(
    private val danmakuUI: DanmakuUI,
    private val layout: RelativeLayout,
    private val list: ArrayList<View>,
    private val map: HashMap<Long, String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val jp = Factory.makeJP(onClickStaticPart, this, this, view)
        onClickAdvice(this, view, jp, ClickAspect.aspectOf(), jp as ProceedingJoinPoint)
    }

    companion object {
        /**
         * The companion's init fills this once. onClick reads it, which runs that init before the
         * first join point is built.
         */
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        private fun initStaticParts() {
            val factory = Factory("DanmakuUI.kt", BitrateClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.view.video.DanmakuUI\$initRightBitrateMenu\$1", "android.view.View", "it", "", "void"), 1081)
        }

        private fun onClickBody(view: BitrateClickListener, jp: JoinPoint) {
            // Both casts must succeed, or the click throws: videoView must be an HVideoView and
            // layout.tag must be a Long. Tapping the option that is already active changes
            // nothing.
            if (((view.danmakuUI.videoView as HVideoView).bitrate != view.layout.tag as Long)) {
                for (target in view.list)
                    target.setBackgroundResource(R.drawable.background_white_alpha12_r4)
                // Example: the bitrate is 1 and the tag is 2. Every option is reset, the label
                // becomes map[2], this layout is highlighted and the bitrate becomes 2. A null
                // menu binding skips only the label update.
                DanmakuUI.getMenuBinding(view.danmakuUI)?.bitrateText?.text =
                    view.map[view.layout.tag as Long]
                view.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                (view.danmakuUI.videoView as HVideoView).bitrate = (view.layout.tag as Long)
            }
        }

        private fun onClickAdvice(
            anonymousClass: BitrateClickListener, view: View, jp: JoinPoint, config: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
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
