package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.LayoutInflater

import androidx.lifecycle.lifecycleScope
import com.elneren.hbcommon.analytics.AnalyticsPath
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.impl.TaskInfo
import com.elneren.video.player.info.PlaybackState
import com.elneren.video.ui.TopPanel
import com.elneren.xiaoheihe.module.video.VideoPostTopPanel
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.elneren.xiaoheihe.module.video.action.VideoMoreAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import com.elneren.xiaoheihe.module.video.action.VideoVerticalCompletedPanel
import com.elneren.xiaoheihe.utils.LoginCheckUtils

import databinding.ActivityVideoPostPageBinding
import databinding.LayoutVideoShareBoxBinding
import router.RouterPath

@AnalyticsPath(path = "/bbs/link")
@RouterPath(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {
    private lateinit var mBinding: ActivityVideoPostPageBinding
    private lateinit var videoView: VideoViewX
    private lateinit var videoUI: PlainVideoUI

    /**
     * These action instances are created once and shared by the top panel and the vertical
     * completed panel, so both show the same state.
     */
    private val likeAction = VideoLikeAction()
    private val shareAction = VideoShareAction()
    private val followAction = VideoFollowAction()
    private val collectAction = VideoCollectAction()
    private val chargeAction = VideoChargeAction()
    private val moreAction = VideoMoreAction()

    private fun initTopLikeAction(topPanel: TopPanel) {
        likeAction.attach(mContext)
        likeAction.setLikeListener { onRefreshEnded() }
        topPanel.addAction(likeAction)
    }

    private fun initTopShareAction(topPanel: TopPanel) {
        shareAction.attach(mContext)
        shareAction.setShareListener {
            // 如果弹出菜单还显示着，则先关闭
            if (videoUI.popupMenuWindow?.isShowing == true) {
                videoUI.popupMenuWindow?.dismiss()
            }
            // The share box opens only for a non-null, non-empty link id; otherwise tapping share
            // does nothing.
            getLinkId()?.takeIf { it != "" }?.let {
                val contentBinding =
                    LayoutVideoShareBoxBinding.inflate(LayoutInflater.from(mContext))
                shareAction.bindShareView(
                    videoUI,
                    contentBinding,
                    ShareActionListener(
                        this
                    )
                )
                videoUI.showPopupMenu(contentBinding.root)
            }
        }
        topPanel.addAction(shareAction)
    }

    private fun initTopFollowAction(topPanel: TopPanel) {
        followAction.attach(mContext)
        followAction.setFollowListener {
            // The follow request goes out only after the login check passes, and is skipped if no
            // content fragment is present.
            if (LoginCheckUtils.checkLogin(mContext)) {
                getVideoContentFragment()?.followAuthor()
            }
        }
        // Follow is wired only into a VideoPostTopPanel, and never through addAction like the
        // other actions.
        if (topPanel is VideoPostTopPanel) {
            topPanel.setFollowAction(followAction)
        }
    }

    private fun initTopMoreAction(
        topPanel: TopPanel,
        isBeautyPhoto: Boolean,
    ) {
        moreAction.attach(mContext)
        moreAction.setDisposableHandler { addDisposable(it) }
        moreAction.setOnMoreActionListener(InitTopMoreAction2(isBeautyPhoto, this))
        moreAction.setCollectAction(mContext, collectAction)
        moreAction.setLinkId(getLinkId(), mContext)
        moreAction.setVideoView(mContext, videoView)
        topPanel.addAction(moreAction)
    }

    private fun initVerticalCompletedPanel(panel: VideoVerticalCompletedPanel) {
        panel.setup(mContext)
        panel.setLikeAction(likeAction)
        panel.setChargeAction(chargeAction)
        panel.setShareAction(shareAction)
        panel.setCollectAction(collectAction)
        panel.setFollowAction(followAction)
        panel.setOnReplayListener {
            // 触发重播
            videoView.seekTo(0)
            videoView.start()
        }
        panel.setOnCloseListener {
            // 关闭UI
            onBackPressed()
        }
    }

    private fun initVideoView() {
        videoView = mBinding.videoView
        setAppBarScrollFlags(false)
        // Controls stay hidden until playback completes, when the COMPLETE state turns them back
        // on.
        setControlsVisible(false, false)
        // 默认按 16:9 计算视频区域高度
        var height = (((ViewUtils.getScreenWidth(mContext) * 9f / 16f) + 0.5f).toInt())
        // 初始化的时候，如果是竖屏则初始化一个竖屏的窗体
        videoUI =
            if (getVideoOrientation() == 1) {
                // A vertical video (orientation 1) replaces the 16:9 height with a fixed 230dp;
                // otherwise a 1080px-wide screen gives 1080 * 9 / 16 + 0.5 = 608px, which rounds
                // half up.
                height = ViewUtils.dp2px(
                    mContext,
                    230f
                )
                getVerticalUI()
            } else {
                getNormalUI()
            }
        lifecycleScope.k {
            videoView.windowMode.collect(WindowModeCollector(this@VideoPostPageActivity))
        }
        // 不展示视频UI面板
        videoUI.setDoNotShowPanelFirstTime(true)
        // 设置高度
        val mediaLayoutParams = mBinding.videoContainer.layoutParams
        // Layout params are reassigned only when the height actually changes, so an unchanged
        // height triggers no extra layout pass.
        if (mediaLayoutParams.height != height) {
            mediaLayoutParams.height = height
            mBinding.videoContainer.layoutParams = mediaLayoutParams
            mBinding.videoContainer.requestLayout()
        }
        val taskInfo = TaskInfo(
            mContext
        )
        videoView.setPlaybackStateChangeListener { state ->
            when (state) {
                // Starting playback hides the top panel, and every state other than STARTED
                // restores the fullscreen UI flag.
                PlaybackState.STARTED -> {
                    setTopPanelVisible(false)
                    setVideoFullscreenUi(false)
                }

                PlaybackState.COMPLETE -> {
                    setVideoFullscreenUi(true)
                    setControlsVisible(true)
                }

                else -> {
                    setVideoFullscreenUi(true)
                }
            }
        }
        videoView.setVideoUI(videoUI).setTaskInfo(
            taskInfo
        ).setLifecycleOwner(this).setHostActivity(this)
    }

    companion object
}
