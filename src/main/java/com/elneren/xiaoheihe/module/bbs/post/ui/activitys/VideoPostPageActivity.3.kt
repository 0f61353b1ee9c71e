package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.view.LayoutInflater
import com.elneren.basebbs.utils.VideoInfoUtils
import com.elneren.hbcommon.analytics.AnalyticsPage
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.hbutils.utils.ToastUtils
import com.elneren.video.ui.TopPanel
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoCompletedPanel
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import com.elneren.xiaoheihe.utils.LoginCheckUtils
import databinding.VideoChargeAltBinding
import databinding.VideoChargeBinding
import route.RoutePath

@AnalyticsPage(path = "/bbs/link")
@RoutePath(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {
    /**
     * One instance of each action is shared by the top panels and the completed panel.
     */
    private val likeAction = VideoLikeAction()
    private val shareAction = VideoShareAction()
    private val followAction = VideoFollowAction()
    private val chargeAction = VideoChargeAction()
    private val collectAction = VideoCollectAction()

    private fun initCompletedPanel(panel: VideoCompletedPanel) {
        panel.initContext(mContext)
        panel.setLikeAction(likeAction)
        panel.setChargeAction(chargeAction)
        panel.setShareAction(shareAction)
        panel.setCollectAction(collectAction)
        panel.setFollowAction(followAction)
        panel.setOnReplayListener {
            // 重播
            videoUI.hideCompletedPanel()
            // Hide the panel and reset the controls before rewinding to the start and playing.
            videoUI.resetControls()
            videoView.seekTo(0)
            videoView.start()
        }
        panel.setOnExitListener {
            // 退出
            onBackPressed()
        }
    }

    private fun getVideoInfo(videoId: String) {
        VideoInfoUtils.loadVideoInfo(
            getRequestOwner(),
            videoId,
            {
                // Results that arrive once the activity is no longer active are dropped.
                if (isActive) {
                    updateVideoInfo(videoId = videoId, videoInfo = it)
                }
            },
            {
                if (isActive) {
                    // On failure the video id is shown as the title.
                    updateTitle(it = videoId)
                }
            }
        )
    }

    private fun initPanel(panel: TopPanel, isFullscreen: Boolean) {
        initTopFollowAction(panel = panel)
        initTopLikeAction(panel = panel)
        initTopChargeAction(panel = panel, isFullscreen = isFullscreen)
        initTopShareAction(panel = panel)
        initTopCollectAction(panel = panel, isFullscreen = isFullscreen)
        initTopMoreAction(panel = panel, isFullscreen = isFullscreen)
    }

    private fun initTopChargeAction(panel: TopPanel, isFullscreen: Boolean) {
        // 充电
        chargeAction.setContext(mContext)
        // Requests made by the action are registered with this activity.
        chargeAction.setDisposableHandler {
            addDisposable(it)
        }
        chargeAction.setOnChargeSuccessListener { num ->
            getBottomEditorBar().setChargeBtnState(true)
            // Adds the charged amount to the number shown on the button, e.g. "12" plus 3 shows
            // "15".
            getBottomEditorBar().setChargeBtnText((NumberUtils.parseInt(getBottomEditorBar().chargeText.toString()) + num).toString())
            ToastUtils.show("充电成功")
        }
        chargeAction.setOnChargeClickListener {
            // 充电
            videoUI.getPopupMenuWindow()?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            val postId = getLinkId()
            // Without a post id, null or empty, no charge panel opens.
            if (postId == null || postId == "") {
                return@setOnChargeClickListener
            }
            if (isFullscreen) {
                val binding =
                    VideoChargeBinding.inflate(LayoutInflater.from(mContext))
                videoUI.showPanelFullscreen(binding.root)
                chargeAction.showFullscreenChargePanel(mContext, videoUI, binding, postId)
            } else {
                val binding = VideoChargeAltBinding.inflate(LayoutInflater.from(mContext))
                videoUI.showPanel(binding.root)
                chargeAction.showChargePanel(mContext, videoUI, binding, postId)
            }
        }
        // The charge button only goes on the non-fullscreen top panel, but the click listener
        // above still carries the fullscreen flag.
        if (!isFullscreen) {
            panel.addAction(chargeAction)
        }
    }

    private fun initTopCollectAction(panel: TopPanel, isFullscreen: Boolean) {
        collectAction.setContext(mContext)
        collectAction.setOnCollectedListener {
            if (LoginCheckUtils.checkLogin(mContext)) {
                // "1" marks collected and "2" marks uncollected; both need a login.
                videoContentFragment?.updateCollectState("1", getLinkId())
            }
        }

        collectAction.setOnUncollectedListener {
            if (LoginCheckUtils.checkLogin(mContext)) {
                videoContentFragment?.updateCollectState("2", getLinkId())
            }
        }
        collectAction.setOnCollectClickListener {
            if (LoginCheckUtils.checkLogin(mContext)) {
                // If already collected, the click does nothing and no collect panel opens.
                if (collectAction.collectedState().value == true) {
                    return@setOnCollectClickListener
                }
                val playerView = videoUI
                collectAction.showCollectPanel(mContext, playerView, isFullscreen)
            }
        }
        collectAction.setDisposableHandler {
            addDisposable(it)
        }
    }

    companion object
}
