package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.RelativeLayout
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.aspect.ClickAspect

/**
 * 横屏右侧码率菜单单项点击监听器。
 *
 * 点击后会重置同菜单下其他项的背景、高亮当前项、并切换视频码率（已选中时不做处理）
 */
internal class PostVideoBitrateOptionClickListener(
    private val postVideoUI: PostVideoUI,
    private val layout: RelativeLayout,
    private val views: ArrayList<View>,
    private val bitrateLabels: HashMap<Long, String>
) : View.OnClickListener {

    companion object {
        /**
         * Static join-point description shared by every option's listener. It is built once, in
         * the companion init.
         */
        private var bitrateOptionJoinPoint: org.aspectj.lang.JoinPoint.StaticPart? = null

        init {initJoinPoint()
        }
        private fun initJoinPoint() {val factory = org.aspectj.runtime.reflect.Factory("PostVideoUI.kt",PostVideoBitrateOptionClickListener::class.java)
            bitrateOptionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.elneren.xiaoheihe.module.bbs.video.PostVideoUI\$initRightBitrateMenu\$1", "android.view.View", "it", "", "void"), 2699)
        }
        /**
         * layout.tag must hold a Long bitrate. The same key is used to read bitrateLabels and to
         * set videoView.bitrate.
         */
        private fun selectBitrate(self: PostVideoBitrateOptionClickListener, it: View, aspectJoinPoint: org.aspectj.lang.JoinPoint) {
            val currentVideoView = self.postVideoUI.videoView
            // 已选中当前码率时不做处理
            if (currentVideoView != null && currentVideoView.bitrate == (self.layout.tag as Long)) {return}
            // Every option is reset before this one is highlighted, so the reset cannot overwrite
            // the new highlight.
            self.views.forEach { _v->_v.setBackgroundResource(R.drawable.background_white_alpha12_r4) }
            val landscapeBinding = PostVideoUI.getLandscapeBinding(self.postVideoUI)
            // If the tag has no entry in bitrateLabels, the label text is set to null.
            landscapeBinding?.bitrateText?.text = self.bitrateLabels[self.layout.tag as Long]
            self.layout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            val videoView2 = self.postVideoUI.videoView
            if (videoView2 != null) {
                // The bitrate is assigned last, after the menu and label already show the new
                // choice.
                videoView2.bitrate = (self.layout.tag as Long)
            }
        }
        // 点击埋点切面：仅当点击被允许时才执行实际处理
        private fun onClickAll(self: PostVideoBitrateOptionClickListener, it: View, aspectJoinPoint2: org.aspectj.lang.JoinPoint, aspect: ClickAspect, aspectJoinPoint: org.aspectj.lang.ProceedingJoinPoint) {
            // The args hold only the clicked view, so selectBitrate runs at most once per click,
            // and only when ClickFilter allows it.
            aspectJoinPoint.args.forEach { arg ->
                when (arg) {is View -> {if (ClickFilter.isClickAllowed(arg)) {selectBitrate(self, it, aspectJoinPoint)}}
                    is EZTabLayout.TabItem -> {if (ClickFilter.isClickAllowed(arg.view)) {selectBitrate(self, it, aspectJoinPoint)}}
                }
            }
        }
    }

    override fun onClick(it: View) {
        // Each click gets its own join point, with the view as its only argument.
        val aspectJoinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(bitrateOptionJoinPoint, this, this, it)
        onClickAll(this, it, aspectJoinPoint2, ClickAspect.aspectOf(), aspectJoinPoint2 as org.aspectj.lang.ProceedingJoinPoint)
    }
}
