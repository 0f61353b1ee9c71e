/*
 * Switches video playback quality when one of the bitrate option rows is tapped. Each option
 * layout carries its bitrate as a Long tag. performClick compares that tag with the player's
 * current bitrate and acts only if they differ: it resets every row in options to the plain
 * background, shows the matching text from bitrateLabelMap in the bitrate label, highlights the
 * tapped layout and finally assigns the new bitrate to videoView. Clicks pass through the same
 * ClickFilter gate as the other listeners in this package.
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
 * 清晰度Item监听
 */
internal class BitrateOptionClickListener(
    private val ui: PostVerticalVideoUI,
    private val layout: RelativeLayout,
    private val options: ArrayList<View>,
    private val bitrateLabelMap: HashMap<Long, String>
) : View.OnClickListener{

    companion object {
        // AOP 植入代码
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }
        private fun initJoinPoints() {
            val factory = Factory("PostVerticalVideoUI.kt", BitrateOptionClickListener::class.java)
            val kind = "method-execution"
            `ajc$tjp_0` = factory.makeSJP(kind, factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVerticalVideoUI\$initBitrateMenu\$1", "android.view.View","it", "", "void"), 2722)
        }
        private fun performClick(l1: BitrateOptionClickListener, view: View?, joinPoint: JoinPoint) {
            // layout.tag must be a Long, or the cast throws. Tapping the row that is already
            // playing does nothing. If videoView is null the comparison is null != tag, so the
            // rows are restyled, but the safe call skips the bitrate assignment.
            if (l1.ui.videoView?.bitrate != l1.layout.tag as Long) {
                // Clears the highlight from every row first, so only the row tapped now keeps the
                // highlighted background.
                l1.options.forEach {
                    it.setBackgroundResource(R.drawable.background_white_alpha12_r4)
                }
                // A tag with no entry in bitrateLabelMap yields null, which leaves the label
                // showing no text.
                l1.ui.bitrateLabel?.tvBitrate?.text = l1.bitrateLabelMap[l1.layout.tag as Long]

                l1.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                // The player is switched last, after the label and the row highlight already
                // reflect the choice.
                l1.ui.videoView?.bitrate = l1.layout.tag as Long
            }
        }
        private fun dispatchClick(l1: BitrateOptionClickListener, view: View?, joinPoint: JoinPoint, aspect: ClickAspect, pjp: ProceedingJoinPoint) {
            pjp.args.forEach {
                when (it) {
                    is View -> {
                        if (ClickFilter.isClickAllowed(it)) {
                            performClick(l1, view, pjp)
                        }
                    }
                    is EZTabLayout.TabItem -> {
                        if (ClickFilter.isClickAllowed(it.view)) {
                            performClick(l1, view, pjp)
                        }
                    }
                }
            }
        }
    }

    /**
     * The tapped view becomes the single join point argument that dispatchClick checks.
     */
    override fun onClick(it: View?) {
        var joinPoint = Factory.makeJP(`ajc$tjp_0`, this, this, it) as ProceedingJoinPoint;
        dispatchClick(this, it, joinPoint, ClickAspect.aspectOf(), joinPoint)
    }
}
