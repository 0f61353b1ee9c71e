package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import callback.Action
import callback.BooleanAction
import com.elneren.hbcommon.analytics.RouterAnno
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.video.device.OrientationEventManager
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.ui.widget.BasicBottomPanel
import com.elneren.video.ui.widget.BasicCenterPanel
import com.elneren.video.ui.widget.CompletedPanel
import com.elneren.video.ui.widget.VerticalBottomPanel
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.VideoContentFragment
import com.elneren.xiaoheihe.module.video.VideoPostTopPanel
import com.elneren.xiaoheihe.module.video.action.VideoCompletedPanel
import com.elneren.xiaoheihe.module.video.action.VideoVerticalCompletedPanel
import com.elneren.xiaoheihe.utils.UrlUtils
import databinding.ActivityVideoPostPageBinding
import routing.Router
import statusbar.StatusBarUtils
import java.util.HashMap

@Router(path = "/bbs/link/video_a")
@RouterAnno(path = "/bbs/link")
class VideoPostPageActivity : BasePostPageActivity() {

    /**
     * Must be set before videoFragment or any fullscreen callback runs, since they read vp and
     * videoContainer.
     */
    private lateinit var mBinding: ActivityVideoPostPageBinding

    /**
     * Reassigned by whichever of getNormalUI or getVerticalUI ran last, so it always holds that
     * UI's completed panel.
     */
    private lateinit var videoCompletedPanel: CompletedPanel

    // 查找视频内容 Tab 对应的 Fragment
    private val videoFragment: VideoContentFragment?
        get() {
            // Returns the fragment of the first tab keyed "page_video_content"; null when no such
            // tab exists or its item is not a VideoContentFragment.
            for (i in 0 until mTabList.size) {
                if ("page_video_content" == mTabList[i].key) {
                    val item = mPagerAdapter.instantiateItem(mBinding.vp, i)
                    return item as? VideoContentFragment
                }
            }
            return null
        }

    /**
     * @return 视频播放内核控制 UI
     */
    private fun getNormalUI(): PlainVideoUI {
        // 创建视频播放内核控制 UI
        val ui = PlainVideoUI(mContext)
        val topPanel = VideoPostTopPanel(this)
        val centerPanel = BasicCenterPanel(this)

        val bottomPanel = BasicBottomPanel(this)
        // Assigned before the cast below, so the cast always sees a VideoCompletedPanel.
        videoCompletedPanel = VideoCompletedPanel()

        // 绑定顶部顶部返回交互
        topPanel.backwardAction = object : Action {
            override fun invoke() {
                onBackPressed()
            }
        }
        // 初始化状态面板
        initPanel(topPanel)
        // 初始化结束面板
        initCompletedPanel(videoCompletedPanel as VideoCompletedPanel)
        // 绑定底部全屏回调
        bottomPanel.fullScreenAction = object : BooleanAction {
            override fun invoke(flag: Boolean) {
                HBLog.log("VideoPostPage getNormalUI bottomPanel.fullScreenAction invoke   flag: $flag")
                if (flag) {
                    // Fullscreen uses the shared videoView and takes mBinding.videoContainer for
                    // the call.
                    VideoPlayerManager.enterFullscreen(this@VideoPostPageActivity, videoView, mBinding.videoContainer)
                } else {
                    VideoPlayerManager.exitFullscreen(this@VideoPostPageActivity)
                    if (isCommentsEnabled) {
                        ViewUtils.restoreSystemUi(getRootLayout() as ViewGroup)
                        StatusBarUtils.setStatusBarColor(this@VideoPostPageActivity, R.color.transparent)
                    }
                }
            }
        }

        lifecycleScope.k { observeNormalUi(ui) }

        ui.setTopPanel(topPanel)
            .setCenterPanel(centerPanel)
            .setBottomPanel(bottomPanel)
        ui.setCompletedPanel(videoCompletedPanel)
        // 实现设备方向变化监听
        ui.orientationEventManager.setEnabled(false)
        ui.setOrientationChangeListener(object : OrientationEventManager.OrientationChangeListener {
            override fun onOrientationPortrait(orientation: Int): Int {
                HBLog.log(
                    "VideoPostPage getNormalUI onOrientationPortrait   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}  !ui.orientationEventManager.isSysRotateLocked: ${!ui.orientationEventManager.isSysRotateLocked}"
                )
                // Leave fullscreen only when the system rotation lock is off; otherwise the
                // reported orientation is returned unchanged and fullscreen stays as it is.
                if (videoView.isFullscreen() && !ui.orientationEventManager.isSysRotateLocked) {
                    VideoPlayerManager.exitFullscreen(this@VideoPostPageActivity)
                    // System UI is restored only while comments are enabled; this path sets a
                    // black status bar, while the bottom-panel exit button sets a transparent one.
                    if (isCommentsEnabled) {
                        ViewUtils.restoreSystemUi(getRootLayout() as ViewGroup)
                        StatusBarUtils.setStatusBarColor(this@VideoPostPageActivity, Color.BLACK)
                    }
                    // Returning portrait, rather than the reported value, pins the result to
                    // portrait after leaving fullscreen.
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                return orientation
            }

            override fun onOrientationLandscape(orientation: Int): Int {
                HBLog.log(
                    "VideoPostPage getNormalUI onOrientationLandscape   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}"
                )
                // The enterFullscreen check keeps rotation events from entering fullscreen twice;
                // the requested orientation is still forced to landscape on every call.
                if (!videoView.isFullscreen()) {
                    VideoPlayerManager.enterFullscreen(this@VideoPostPageActivity, videoView, mBinding.videoContainer)
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onOrientationReversePortrait(orientation: Int): Int {
                HBLog.log(
                    "VideoPostPage getNormalUI onOrientationReversePortrait   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}  !ui.orientationEventManager.isSysRotateLocked: ${!ui.orientationEventManager.isSysRotateLocked}"
                )
                // Same rule as the portrait case: with rotation locked, fullscreen is kept and the
                // orientation passes through.
                if (videoView.isFullscreen() && !ui.orientationEventManager.isSysRotateLocked) {
                    VideoPlayerManager.exitFullscreen(this@VideoPostPageActivity)
                    if (isCommentsEnabled) {
                        ViewUtils.restoreSystemUi(getRootLayout() as ViewGroup)
                        StatusBarUtils.setStatusBarColor(this@VideoPostPageActivity, Color.BLACK)
                    }
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                }
                return orientation
            }

            override fun onOrientationReverseLandscape(orientation: Int): Int {
                HBLog.log(
                    "VideoPostPage getNormalUI onOrientationReverseLandscape   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}"
                )
                if (!videoView.isFullscreen()) {
                    // Unlike the landscape branch, the target orientation is passed explicitly
                    // here so fullscreen opens reverse-landscape.
                    VideoPlayerManager.enterFullscreen(
                        this@VideoPostPageActivity,
                        videoView,
                        mBinding.videoContainer,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    )
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        })
        // Called last, after all panels and the orientation listener are attached.
        ui.setup()
        return ui
    }

    // 链接中的参数，为空时返回空 Map
    private val extraParams: Map<String, String>
        get() = UrlUtils.parseParams(link) ?: HashMap(16)

    /**
     * @return 视频播放内核控制 UI
     */
    private fun getVerticalUI(): PlainVideoUI {
        // 创建视频播放内核控制 UI
        val ui = PlainVideoUI(mContext)
        val topPanel = VideoPostTopPanel(this)
        val centerPanel = BasicCenterPanel(this)

        val bottomPanel = VerticalBottomPanel(this)
        // Assigned before the cast below, so the cast always sees a VideoVerticalCompletedPanel.
        videoCompletedPanel = VideoVerticalCompletedPanel()

        // 绑定顶部顶部返回交互
        topPanel.backwardAction = object : Action {
            override fun invoke() {
                onBackPressed()
            }
        }
        // 初始化状态面板
        initPanel(topPanel, true)
        // 初始化结束面板
        initVerticalCompletedPanel(videoCompletedPanel as VideoVerticalCompletedPanel)

        // Fullscreen toggling for the vertical layout is handled by FullScreenListener with this
        // UI and activity.
        bottomPanel.fullScreenAction = FullScreenListener(ui, this)
        lifecycleScope.k { observeVerticalUi(ui) }
        ui.setTopPanel(topPanel)
            .setCenterPanel(centerPanel)
            .setBottomPanel(bottomPanel)
        ui.setCompletedPanel(videoCompletedPanel)

        // 实现设备方向变化监听
        ui.setOrientationChangeListener(object : OrientationEventManager.OrientationChangeListener {
            // Only portrait and reverse portrait are overridden, so this UI pins the activity to
            // whichever portrait the device reports.
            override fun onOrientationPortrait(orientation: Int): Int {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            override fun onOrientationReversePortrait(orientation: Int): Int {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }
        })
        ui.setup()
        return ui
    }

    companion object
}
