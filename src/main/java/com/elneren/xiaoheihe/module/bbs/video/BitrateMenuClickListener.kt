/*
 * Handles a tap on one bitrate menu item, whose layout tag holds that item's bitrate as a Long.
 * onClick wraps the clicked view in an AspectJ join point built from the static part prepared in
 * the companion. trackClick hands the click to handleClick only when ClickFilter allows the view.
 * handleClick highlights this item, shows its label in the bound bitrate text and asks the video
 * view to switch, doing nothing when the player already uses that bitrate.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.torridor.videoview.widget.AbsVideoView
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 码率菜单项的点击：切换到该项 tag 中的码率
 */
internal class BitrateMenuClickListener(
    postVideoUI: PostVideoUI,
    layout: RelativeLayout,
    views: ArrayList<View>,
    bitrateLabels: HashMap<Long, String>
) :
    View.OnClickListener {
    override fun onClick(it: View) {
        // The join point carries the clicked view as its only argument, which trackClick reads
        // back from args. The cast below holds because the join point the factory builds also
        // implements ProceedingJoinPoint.
        val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        trackClick(
            this,
            it,
            joinPoint,
            ClickAspect.aspectOf(),
            joinPoint as ProceedingJoinPoint
        )
    }

    private val postVideoUI: PostVideoUI = postVideoUI
    private val layout: RelativeLayout = layout
    /**
     * All item layouts of the menu. Each one gets the unselected background before this item is
     * highlighted.
     */
    private val views: ArrayList<View> = views
    /**
     * Maps a bitrate value to the text shown in the bitrate label. A tag with no entry here gives
     * null for that text.
     */
    private val bitrateLabels: HashMap<Long, String> = bitrateLabels

    companion object {
        /**
         * Shared by every instance and assigned once when the companion initialises, so it is set
         * before any instance can receive a click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null;

        // 初始化切点
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory =
                Factory("PostVideoUI.kt", BitrateMenuClickListener::class.java)
            // The declaring type string names a PostVideoUI inner class rather than this listener,
            // so that is the type the join point reports to ClickAspect.
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initBitrateMenu\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                2742
            )
        }

        // 点击的实际处理
        private fun handleClick(
            listener: BitrateMenuClickListener, it: View?,
            joinPoint: JoinPoint
        ) {
            // 所选码率与当前码率相同时不做处理
            val currentVideoView: AbsVideoView? = listener.postVideoUI.getVideoView()
            // The tag must be a non-null Long or the cast throws. Example: a tag of 720 against a
            // current bitrate of 1080 passes, and the player switches. A tag of 1080 against 1080
            // does nothing. With no video view, the menu and label still update but no bitrate is
            // set.
            if ((currentVideoView == null ||
                        currentVideoView.getBitrate() != listener.layout.getTag() as Long)
            ) {
                // Every item is reset first and this layout is highlighted afterwards, so this
                // item ends up as the highlighted one.
                for (item in listener.views) {
                    item.setBackgroundResource(R.drawable.background_white_alpha12_r4)
                }
                val rootBinding = PostVideoUI.getBinding(listener.postVideoUI)
                rootBinding?.bitrateText?.setText(listener.bitrateLabels.get(listener.layout.getTag() as Long))
                listener.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
                val videoView: AbsVideoView? = listener.postVideoUI.getVideoView()
                if (videoView != null) {
                    videoView.setBitrate(listener.layout.getTag() as Long)
                }
            }
        }

        // Aspect 入口
        private fun trackClick(
            listener: BitrateMenuClickListener, it: View?,
            joinPoint: JoinPoint, aspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
        ) {
            // 逐个检查参数，允许时才处理点击
            for (o in proceedingJoinPoint.args) {
                // Each argument is checked by type, and a TabItem is judged by its view. The only
                // argument is the clicked view, so handleClick runs at most once per tap.
                when (o) {
                    is View -> {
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
