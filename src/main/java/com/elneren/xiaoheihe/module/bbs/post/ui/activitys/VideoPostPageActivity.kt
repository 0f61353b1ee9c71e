/*
 * Hosts a video post page with three parts: a player at the top of a collapsing app bar, a pager
 * holding a video-content tab and an optional comments tab, and a bottom editor bar for likes,
 * charges, collects and comments. initViews2 inflates the binding. initViews then wires the pager,
 * network receiver, tabs and player, after which startVideoPlayback picks a source and
 * loadFirstPage requests the link tree that onLinkTreeLoaded spreads over the bar and fragments. A
 * source is a single URL, an ffconcat playlist built from segment URLs, or a url_info map resolved
 * first. The player's top and completed panels share one set of like, share, follow, collect,
 * charge and more actions, so state pushed into them shows in both. The videoView tag holds the
 * link id being played, and asynchronous callbacks check it and isActive before touching views.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import com.elneren.basebbs.bean.video.VideoUrlsObj
import com.elneren.hbcommon.analytics.AnalyticsPage
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.WindowUtils
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.ui.widget.VideoWidget
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.xiaoheihe.module.video.action.VideoChargeAction
import com.elneren.xiaoheihe.module.video.action.VideoCollectAction
import com.elneren.xiaoheihe.module.video.action.VideoFollowAction
import com.elneren.xiaoheihe.module.video.action.VideoLikeAction
import com.elneren.xiaoheihe.module.video.action.VideoMoreAction
import com.elneren.xiaoheihe.module.video.action.VideoShareAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elneren.xiaoheihe.databinding.ActivityVideoPostPageBinding
import com.elneren.xiaoheihe.base.router.RoutePage
import java.util.Locale
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.callback.Action
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.callback.BooleanAction
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.video.device.OrientationEventManager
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
import com.elneren.xiaoheihe.utils.StatusBarUtils
import java.util.HashMap
import android.view.LayoutInflater
import com.elneren.basebbs.utils.VideoInfoUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.video.ui.TopPanel
import com.elneren.xiaoheihe.utils.LoginCheckUtils
import com.elneren.xiaoheihe.databinding.VideoChargeAltBinding
import com.elneren.xiaoheihe.databinding.VideoChargeBinding
import com.elneren.video.impl.TaskInfo
import com.elneren.video.player.info.PlaybackState
import com.elneren.xiaoheihe.databinding.LayoutVideoShareBoxBinding
import android.animation.ArgbEvaluator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.elneren.xiaoheihe.bean.video.VideoInfoObj
import com.elneren.basebbs.utils.VideoUrlUtils
import com.elneren.hbcommon.utils.StringUtil
import com.elneren.hbutils.utils.SystemBarUtils
import com.elneren.ixrilin.hblog.LogUtils
import com.elneren.video.ui.UIState
import kotlin.math.abs
import android.text.TextUtils
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elneren.basebbs.utils.requestVideoInfo
import com.elneren.video.impl.StatusInfoTopPanel
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.BasePostFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.elneren.xiaoheihe.abtest.ABTestHelper
import android.util.Log
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbimage.ImageUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.SystemUiUtils
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.module.bbs.post.PostPageFactory
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.VideoCommentsFragment
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.VideoPostPageFragment
import com.elneren.xiaoheihe.network.ApiManager
import com.elneren.xiaoheihe.utils.NotifyGuideUtils
import com.elneren.hbutils.utils.StatusBarHelper
import android.annotation.SuppressLint
import com.google.gson.JsonObject
import com.elneren.hbutils.utils.ScreenUtils
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.ComboObj
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostFragmentActions
import com.elneren.xiaoheihe.network.ApiClient
import java.text.DecimalFormat
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BottomEditorBarPostPageImpl
import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.PostFragment

/**
 * The router opens this activity at /bbs/link/video_a, while analytics records it under the
 * broader /bbs/link path.
 */
@AnalyticsPage(path = "/bbs/link")
@RoutePage(path = "/bbs/link/video_a")
@StabilityInferred(parameters = 0)
class VideoPostPageActivity : BasePostPageActivity() {

    companion object {
        /**
         * Message codes for controlsHandler. The handler tests only the literal 0 and treats every
         * other what value as hide, so these must stay 0 and 1 to keep their meaning.
         */
        private const val MSG_SHOW_CONTROLS = 0
        private const val MSG_HIDE_CONTROLS = 1

        /**
         * The same literal key is also written out in initTabs, the videoFragment getter and
         * setupViewPager, and all of them must match for the content tab to be found.
         */
        private const val PAGE_VIDEO_CONTENT = "page_video_content"

        /**
         * Redirect handle passed to each PatchProxy.proxy call below; when a call reports
         * isSupported, the calling method returns without running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    private var contentLoaded = false
    private var isMediaReady = false

    private var isFullscreen = false
    /**
     * Reset to true by switchLink; while true, initViews collapses the panel state with
     * updatePanelState(false, false).
     */
    private var isCommentsVisible = true
    /**
     * While set, setControlsVisible refuses to show the title bar but still hides it; switchLink
     * clears it for each new link.
     */
    private var isRecommendVisible = false

    /**
     * Assigned from the binding in initVideoView, so every method touching it needs initVideoView
     * to have run first or the lateinit access throws.
     */
    private lateinit var videoView: VideoViewX
    /**
     * Either the landscape-capable UI from getNormalUI or the portrait one from getVerticalUI,
     * chosen in initVideoView by getVideoOrientation.
     */
    private lateinit var videoUI: PlainVideoUI
    private lateinit var controlsPanel: VideoWidget

    /**
     * Inflated in initViews2; no view access may happen before that call.
     */
    private lateinit var mBinding: ActivityVideoPostPageBinding

    // 0: 显示控件，1: 隐藏控件
    private val controlsHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so visibility changes always happen on the UI thread. What 0
        // fades the title bar in and chains a hide 5000 ms later; any other what fades it out, so
        // an unexpected code acts as hide.
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                setControlsVisible(true, true)
                // setControlsVisible has just removed both message kinds, so this is the only
                // pending auto-hide, and any later show or hide call cancels it.
                sendEmptyMessageDelayed(1, 5000)
            } else {
                setControlsVisible(false, true)
            }
        }
    }

    /**
     * One instance of each action is shared by the top panel and the completed panel of whichever
     * UI is built, so state set on an action shows in both places.
     */
    private val likeAction = VideoLikeAction()

    private val shareAction = VideoShareAction()

    private val followAction = VideoFollowAction()

    private val collectAction = VideoCollectAction()

    private val chargeAction = VideoChargeAction()

    private val moreAction = VideoMoreAction()

    /**
     * Builds an ffconcat playlist so segmented video plays as one stream. Header options are
     * repeated under every file entry, the text is written to a file off the main thread, and the
     * resulting path is played unless tryRedirectLink takes over. Example: segments with length
     * 15000 and 8500 give entries with duration 15.000 and 8.500.
     */
    private fun prepareFfconcatPlaylist(baseName: String, urls: List<VideoUrlsObj>, header: Map<String, String>) {
        // Per-file ffmpeg options carrying the request headers
        var headerString = ""
        // Only Referer and User-Agent become options; other header keys are dropped. With an empty
        // map headerString stays empty, and each file entry then has a blank line where the
        // options would go.
        if (header.isNotEmpty()) {
            val sb = StringBuilder()
            for (keys in header.keys) {
                when (keys) {
                    "Referer" -> {
                        // Values from setupVideo carry a leading space, so each option line holds
                        // two spaces between the option name and the value; every line ends with
                        // CRLF.
                        sb.append(java.lang.String.format(Locale.US, "option referer %s\r\n", header[keys].toString()))
                    }
                    "User-Agent" -> {
                        sb.append(java.lang.String.format(Locale.US, "option user_agent %s\r\n", header[keys].toString()))
                    }
                }
            }
            headerString = sb.toString()
        }

        var content = "ffconcat version 1.0"
        // Each pass rebuilds the accumulated text with one more entry. Length is in milliseconds,
        // divided by 1000 and printed with three decimals under Locale.US, so the decimal mark is
        // always a dot whatever the device locale.
        urls.forEach {
            content = String.format(
                Locale.US, "%s\nfile %s\n%s\nduration %.3f",
                content,
                it.url,
                headerString,
                (NumberUtils.toFloat(it.length) / 1000)
            )
        }

        val filename = "$baseName.ffconcat"

        // The observer from subscribeWith is handed to the activity's subscribeOn. The file is
        // written on the io scheduler and results are delivered on the main thread.
        subscribeOn(
            Observable.create(
                FileWriteOnSubscribe<String>(filename, content)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<String>() {
                    override fun onNext(ffconcatPath: String) {
                        // The write can finish after the page is gone; isActive keeps late
                        // callbacks away from the views.
                        if (!isActive()) {
                            return
                        }

                        // When tryRedirectLink handles the link, the playlist is never played.
                        if (!tryRedirectLink(baseName)) {
                            super.onNext(ffconcatPath)

                            val dest = "file://$ffconcatPath"

                            // The resume point is read with getPlayerKey rather than the link id;
                            // a positive value seeks there, while zero or less starts from the
                            // beginning.
                            val position = VideoPlayerManager.getSavedPosition(getPlayerKey())

                            with (mBinding) {
                                playerView.setVideoRes(dest)
                                if (position > 0) {
                                    playerView.seekTo(position)
                                } else {
                                    playerView.seekToStart()
                                }

                                playerView.startPlay()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }

                        // On failure, unless redirected, only the title is updated with the link
                        // id; no other source is tried.
                        if (!tryRedirectLink(baseName)) {
                            super.onError(e)
                            updateTitle(baseName)
                        }
                    }
                })
        )
    }

    /**
     * Installs or clears the AppBarLayout drag callback. The behavior can only be reached reliably
     * once the bar is laid out, so before that the change is deferred to a global layout listener.
     */
    private fun refreshAppBarScroll(enable: Boolean) {
        mBinding.abl.apply {
            if (enable) {
                if (ViewCompat.isLaidOut(this)) {
                    setOffsetListener(AppBarDragCallback())
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(SetDragCallbackOnLayout(this, this@VideoPostPageActivity))
                }
            } else {
                // The casts need CoordinatorLayout params carrying an AppBarLayout.Behavior;
                // passing null removes the callback and leaves the behavior's default drag
                // handling.
                if (ViewCompat.isLaidOut(this)) {
                    ((mBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior).setDragCallback(null)
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(ClearDragCallbackOnLayout(this, this@VideoPostPageActivity))
                }
            }
        }
    }

    /**
     * Each emission from observeWindowState is taken as the comments-enabled flag, stored, and
     * followed by a full initViews pass that rebuilds tabs, receiver and player, so every emission
     * costs a complete rebuild.
     */
    private fun observeWindowInsets() {
        subscribeOn(
            WindowUtils.observeWindowState(window)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Boolean>() {
                    override fun onNext(commentsEnabled: Boolean) {
                        if (!isActive()) {
                            return
                        }

                        super.onNext(commentsEnabled)

                        setCommentsEnabled(commentsEnabled)

                        initViews()
                    }
                })
        )
    }

    /**
     * 添加网络状态变化接收器
     */
    inner class NetworkStateReceiver : BroadcastReceiver() {
        /**
         * Every connectivity broadcast is forwarded to VideoPlayerManager with this activity.
         * initViews registers the receiver for CONNECTIVITY_ACTION and onDestroy unregisters it.
         */
        override fun onReceive(context: Context, intent: Intent) {
            VideoPlayerManager.onNetworkChanged(this@VideoPostPageActivity)
        }
    }

    private var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * Latest recommendation response, handed by loadRecommendVideos to the completed panel and to
     * the content fragment.
     */
    private var recommendVideos: BBSRecommendVideosObj? = null
    /**
     * When false, applyStatusBarStyle reserves status bar space, the offset listener toggles light
     * status bar mode, and setControlsVisible shows or hides the system status bar together with
     * the title bar.
     */
    private var commentsEnabled: Boolean = true

    private var playbackPosition: Int = 0


    /**
     * Set by getNormalUI or getVerticalUI; its runtime type decides which setRecommendVideos cast
     * loadRecommendVideos takes.
     */
    private lateinit var videoCompletedPanel: CompletedPanel


    // 查找视频内容 Tab 对应的 Fragment
    private val videoFragment: VideoContentFragment?
        get() {
            // Scans the tab list for the content key and asks the adapter for that position.
            // instantiateItem returns the attached fragment or creates one, so reading this
            // property can build the fragment. Null when the tab is absent or the item has another
            // type.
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
        // Builds the landscape-capable player UI. Panels share the activity's actions, the bottom
        // panel's fullscreen toggle moves the player in and out of fullscreen, and rotation
        // callbacks drive the same switch; setup runs last, after every panel and listener is
        // attached.
        val topPanel = VideoPostTopPanel(this)
        val centerPanel = BasicCenterPanel(this)

        val bottomPanel = BasicBottomPanel(this)
        // Assigned here as a side effect, so the completed panel field always belongs to the most
        // recently built UI.
        videoCompletedPanel = VideoCompletedPanel()

        // 绑定顶部顶部返回交互
        topPanel.backwardAction = object : Action {
            // Back on the top panel goes through onBackPressed, so the same order of player UI,
            // mask and fullscreen handling applies.
            override fun invoke() {
                onBackPressed()
            }
        }
        // 初始化状态面板
        initPanel(topPanel, false)
        // 初始化结束面板
        initCompletedPanel(videoCompletedPanel as VideoCompletedPanel)
        // 绑定底部全屏回调
        bottomPanel.fullScreenAction = object : BooleanAction {
            override fun invoke(flag: Boolean) {
                HBLog.info("VideoPostPage getNormalUI bottomPanel.fullScreenAction invoke   flag: $flag")
                // True enters fullscreen with the video view and its container. False exits and,
                // with comments enabled, restores the system UI on the root layout and resets the
                // status bar color.
                if (flag) {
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
            // Each callback returns the orientation the UI should take. Portrait leaves fullscreen
            // only when the player is fullscreen and system rotation is not locked; otherwise the
            // incoming orientation is returned unchanged.
            override fun onOrientationPortrait(orientation: Int): Int {
                HBLog.info(
                    "VideoPostPage getNormalUI onOrientationPortrait   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}  !ui.orientationEventManager.isSysRotateLocked: ${!ui.orientationEventManager.isSysRotateLocked}"
                )
                if (videoView.isFullscreen() && !ui.orientationEventManager.isSysRotateLocked) {
                    VideoPlayerManager.exitFullscreen(this@VideoPostPageActivity)
                    if (isCommentsEnabled) {
                        ViewUtils.restoreSystemUi(getRootLayout() as ViewGroup)
                        StatusBarUtils.setStatusBarColor(this@VideoPostPageActivity, Color.BLACK)
                    }
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                return orientation
            }

            // Landscape always ends in SCREEN_ORIENTATION_LANDSCAPE: fullscreen is entered if
            // needed, and the activity orientation is forced before returning.
            override fun onOrientationLandscape(orientation: Int): Int {
                HBLog.info(
                    "VideoPostPage getNormalUI onOrientationLandscape   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}"
                )
                if (!videoView.isFullscreen()) {
                    VideoPlayerManager.enterFullscreen(this@VideoPostPageActivity, videoView, mBinding.videoContainer)
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Same rule as portrait, but returns the reverse-portrait constant after leaving
            // fullscreen.
            override fun onOrientationReversePortrait(orientation: Int): Int {
                HBLog.info(
                    "VideoPostPage getNormalUI onOrientationReversePortrait   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}  !ui.orientationEventManager.isSysRotateLocked: ${!ui.orientationEventManager.isSysRotateLocked}"
                )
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

            // REVERSE_LANDSCAPE is passed into enterFullscreen so the fullscreen player opens in
            // that orientation, and the activity is then forced to match it.
            override fun onOrientationReverseLandscape(orientation: Int): Int {
                HBLog.info(
                    "VideoPostPage getNormalUI onOrientationReverseLandscape   orientation: $orientation  (videoView.isFullscreen(): ${videoView.isFullscreen()}"
                )
                if (!videoView.isFullscreen()) {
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
        // Called only after panels, completed panel and orientation listener are attached, so
        // setup sees the complete configuration.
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
        // Builds the portrait player UI. It uses the vertical bottom and completed panels, leaves
        // fullscreen toggling to FullScreenListener, and handles only the two portrait rotation
        // callbacks, each forcing the activity into the matching orientation.
        val topPanel = VideoPostTopPanel(this)
        val centerPanel = BasicCenterPanel(this)

        val bottomPanel = VerticalBottomPanel(this)
        // Replaces the completed panel field, so loadRecommendVideos later takes the vertical
        // branch of its type check.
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

        // Fullscreen toggling for this layout is delegated to a FullScreenListener holding the UI
        // and this activity, instead of the inline handler used by getNormalUI.
        bottomPanel.fullScreenAction = FullScreenListener(ui, this)
        lifecycleScope.k { observeVerticalUi(ui) }
        ui.setTopPanel(topPanel)
            .setCenterPanel(centerPanel)
            .setBottomPanel(bottomPanel)
        ui.setCompletedPanel(videoCompletedPanel)

        // 实现设备方向变化监听
        ui.setOrientationChangeListener(object : OrientationEventManager.OrientationChangeListener {
            // Rotation never enters fullscreen here; each portrait event simply pins the activity
            // to portrait or reverse portrait and returns that same constant.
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


    /**
     * Wires the landscape completed panel to the shared actions. Replay hides the panel and resets
     * controls before seeking to 0 and starting, so the overlay does not stay over the restarted
     * video; exit goes through onBackPressed.
     */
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
            videoUI.resetControls()
            videoView.seekTo(0)
            videoView.start()
        }
        panel.setOnExitListener {
            // 退出
            onBackPressed()
        }
    }


    /**
     * Loads video info for an id. Success passes it to updateVideoInfo and failure falls back to
     * updateTitle with the id; both results are ignored once the activity is no longer active.
     */
    private fun getVideoInfo(videoId: String) {
        VideoInfoUtils.loadVideoInfo(
            getRequestOwner(),
            videoId,
            {
                if (isActive) {
                    updateVideoInfo(videoId = videoId, videoInfo = it)
                }
            },
            {
                if (isActive) {
                    updateTitle(it = videoId)
                }
            }
        )
    }


    /**
     * Attaches the shared actions to one top panel. getVerticalUI passes true and getNormalUI
     * false. The flag goes to the charge, collect and more actions, and for charge it decides
     * whether the button joins the top panel and which charge panel opens.
     */
    private fun initPanel(panel: TopPanel, isFullscreen: Boolean) {
        initTopFollowAction(topPanel = panel)
        initTopLikeAction(topPanel = panel)
        initTopChargeAction(panel = panel, isFullscreen = isFullscreen)
        initTopShareAction(topPanel = panel)
        initTopCollectAction(panel = panel, isFullscreen = isFullscreen)
        initTopMoreAction(topPanel = panel, isBeautyPhoto = isFullscreen)
    }


    private fun initTopChargeAction(panel: TopPanel, isFullscreen: Boolean) {
        // 充电
        chargeAction.setContext(mContext)
        chargeAction.setDisposableHandler {
            addDisposable(it)
        }
        // Adds the charged amount to the count on the editor bar, read through
        // NumberUtils.parseInt; for example, text "12" and num 3 become "15".
        chargeAction.setOnChargeSuccessListener { num ->
            getBottomEditorBar().setChargeBtnState(true)
            getBottomEditorBar().setChargeBtnText((NumberUtils.parseInt(getBottomEditorBar().chargeText.toString()) + num).toString())
            ToastUtils.show("充电成功")
        }
        // Closes any open popup first, then requires a non-empty link id. Fullscreen inflates
        // VideoChargeBinding and shows it over the player; otherwise VideoChargeAltBinding opens
        // as a regular panel.
        chargeAction.setOnChargeClickListener {
            // 充电
            videoUI.getPopupMenuWindow()?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            val postId = getLinkId()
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
        // Only the non-fullscreen top panel carries the charge button; either layout still reaches
        // chargeAction through its completed panel.
        if (!isFullscreen) {
            panel.addAction(chargeAction)
        }
    }


    /**
     * State changes go to the content fragment as "1" for collected and "2" for uncollected, each
     * gated on a login check.
     */
    private fun initTopCollectAction(panel: TopPanel, isFullscreen: Boolean) {
        collectAction.setContext(mContext)
        collectAction.setOnCollectedListener {
            if (LoginCheckUtils.checkLogin(mContext)) {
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
                // An already collected post does nothing on click; only an uncollected one opens
                // the collect panel, with the fullscreen flag passed through.
                if (collectAction.collectedState().value == true) {
                    return@setOnCollectClickListener
                }
                val playerView = videoUI
                collectAction.showCollectPanel(mContext, playerView, isFullscreen)
            }
        }
        // Disposables produced by the action are handed to addDisposable, tying them to the
        // activity.
        collectAction.setDisposableHandler {
            addDisposable(it)
        }
    }


    /**
     * A finished like calls onRefreshEnded; the like button joins the top panel in both layouts.
     */
    private fun initTopLikeAction(topPanel: TopPanel) {
        likeAction.attach(mContext)
        likeAction.setLikeListener { onRefreshEnded() }
        topPanel.addAction(likeAction)
    }


    private fun initTopShareAction(topPanel: TopPanel) {
        shareAction.attach(mContext)
        // Requires a non-empty link id. The share box is inflated fresh on each click, bound with
        // a ShareActionListener built on this activity, and shown as a popup menu over the player.
        shareAction.setShareListener {
            // 如果弹出菜单还显示着，则先关闭
            if (videoUI.popupMenuWindow?.isShowing == true) {
                videoUI.popupMenuWindow?.dismiss()
            }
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


    /**
     * Following needs login and is delegated to the content fragment's followAuthor. Only a
     * VideoPostTopPanel receives the follow action, so other top panel types show no follow
     * button.
     */
    private fun initTopFollowAction(topPanel: TopPanel) {
        followAction.attach(mContext)
        followAction.setFollowListener {
            if (LoginCheckUtils.checkLogin(mContext)) {
                getVideoContentFragment()?.followAuthor()
            }
        }
        if (topPanel is VideoPostTopPanel) {
            topPanel.setFollowAction(followAction)
        }
    }


    /**
     * The more menu receives the collect action, link id and video view, with an
     * InitTopMoreAction2 built from the flag and this activity as listener. setLinkId reads
     * getLinkId at build time, so a new link reaches it only when the UI is rebuilt, as switchLink
     * does through initVideoView.
     */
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


    /**
     * Replay here only seeks to 0 and starts; unlike initCompletedPanel, it neither hides the
     * panel nor resets the controls itself.
     */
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


    /**
     * Binds the player view, picks the UI by orientation, sizes the container and installs
     * playback listeners. Height defaults to 16:9 of the screen width, rounded: a 1080 px width
     * gives 607.5 + 0.5 = 608 px. Vertical videos use a constant 230 dp instead.
     */
    private fun initVideoView() {
        videoView = mBinding.videoView
        // Before playback the app bar is kept from scrolling and the title bar is hidden without
        // animation.
        setAppBarScrollFlags(false)
        setControlsVisible(false, false)
        // 默认按 16:9 计算视频区域高度
        var height = (((ViewUtils.getScreenWidth(mContext) * 9f / 16f) + 0.5f).toInt())
        // 初始化的时候，如果是竖屏则初始化一个竖屏的窗体
        videoUI =
            if (getVideoOrientation() == 1) {
                height = ViewUtils.dp2px(
                    mContext,
                    230f
                )
                getVerticalUI()
            } else {
                getNormalUI()
            }
        // Window mode changes from the video view are collected by a WindowModeCollector bound to
        // this activity.
        lifecycleScope.k {
            videoView.windowMode.collect(WindowModeCollector(this@VideoPostPageActivity))
        }
        // 不展示视频UI面板
        videoUI.setDoNotShowPanelFirstTime(true)
        // 设置高度
        val mediaLayoutParams = mBinding.videoContainer.layoutParams
        // The container is resized only when the height differs, so a rebuild with the same height
        // causes no extra layout request.
        if (mediaLayoutParams.height != height) {
            mediaLayoutParams.height = height
            mBinding.videoContainer.layoutParams = mediaLayoutParams
            mBinding.videoContainer.requestLayout()
        }
        val taskInfo = TaskInfo(
            mContext
        )
        // STARTED hides the top panel and calls setVideoFullscreenUi(false). COMPLETE calls it
        // with true and shows the controls. Every other state only calls it with true.
        videoView.setPlaybackStateChangeListener { state ->
            when (state) {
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
        // Chained setup gives the view its UI, task info, this activity as lifecycle owner, and
        // this activity as host.
        videoView.setVideoUI(videoUI).setTaskInfo(
            taskInfo
        ).setLifecycleOwner(this).setHostActivity(this)
    }


    /**
     * Drops a reply for a link the player no longer shows. isVideoChanged compares the video view
     * tag with linkId, so a late reply arriving after switchLink is ignored.
     */
    private fun applyVideoInfo(obj: VideoInfoObj, linkId: String) {
        if (!isActive() || isVideoChanged(linkId)) {
            return
        }
        setVideoInfo(obj)
        setupVideo()
    }


    /**
     * The same isActive and isVideoChanged guard as applyVideoInfo keeps the toast from showing
     * for a link that is no longer on screen.
     */
    private fun showNoResourceToast(linkId: String) {
        if (!isActive() || isVideoChanged(linkId)) {
            return
        }
        ToastUtils.show(getString(R.string.no_resource))
    }


    /**
     * Chooses a source from the current video info. Several segment URLs become an ffconcat
     * playlist, and a single URL is played directly unless expired; with neither, a no-resource
     * toast is shown. Nothing happens when the video info is null.
     */
    private fun setupVideo() {
        val videoInfo = getVideoInfo()
        if (videoInfo != null) {
            mBinding.playerView.tag = getLinkId()
            val linkId = getLinkId() ?: ""
            // Header values are stored with a leading space, and that space is carried into both
            // the ffconcat option lines and setVideoRes.
            val headersMap = HashMap<String, String>().apply {
                videoInfo.headers?.forEach { (key, value) -> put(key, " $value") }
            }
            val videoUrls = videoInfo.video_urls
            if (videoUrls != null && videoUrls.size > 0) {
                prepareFfconcatPlaylist(linkId, videoUrls, headersMap)
            } else if (!StringUtil.isEmpty(videoInfo.video_url)) {
                // The saved position is looked up by link id before the expiry check, but it is
                // used only on the non-expired path.
                val position = VideoPlayerManager.getPlayPosition(getLinkId())
                LogUtils.log("[VideoPostPage] video_url: ${videoInfo.video_url}")
                // An expired URL triggers loadVideoInfo for fresh info instead of playing the
                // stale address.
                if (videoInfo.video_url?.let { VideoUrlUtils.isExpired(it) } == true) {
                    LogUtils.log("[VideoPostPage] video is expired")
                    loadVideoInfo(getLinkId() ?: "")
                } else {
                    LogUtils.log("[VideoPostPage] setVideoRes: ${videoInfo.video_url}")
                    videoView.setVideoRes(videoInfo.video_url, headersMap)
                    // Seek priority runs in order: a saved play position first, then a one-time
                    // resume position that is cleared after use, and otherwise the progress is
                    // reset. Example: saved 0 and resume 42000 seeks to 42000 and sets the resume
                    // position back to 0.
                    if (position > 0) {
                        videoView.seekTo(position)
                    } else if (getResumePosition() > 0L) {
                        videoView.seekTo(getResumePosition().toInt())
                        setResumePosition(0L)
                    } else {
                        mBinding.playerView.resetProgress()
                    }
                    videoView.startPlayback()
                }
            } else {
                // showNoResourceToast checks isVideoChanged with this link id before showing
                // anything.
                showNoResourceToast(linkId)
            }
        }
    }


    /**
     * 沉浸式状态栏
     */
    private fun applyStatusBarStyle() {
        // With comments disabled the page draws under the status bar. In that case a placeholder
        // view is sized to the status bar height and the title bar is pushed down by the same
        // margin; otherwise both are set to zero.
        if (!commentsEnabled) {
            // 为状态栏预留高度
            val statusBarHeight = SystemBarUtils.getStatusBarHeight(context)
            var layoutParams = mBinding.statusBar.layoutParams
            layoutParams.height = statusBarHeight
            mBinding.statusBar.layoutParams = layoutParams
            layoutParams = mBinding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            mBinding.titleBar.layoutParams = layoutParams
        } else {
            mBinding.statusBar.layoutParams.height = 0
            (mBinding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
        }
        // The starting tint leaves the title text transparent and the icons in the layer-2
        // background color; the offset listener below changes them as the bar collapses.
        mBinding.titleBar.setTitle(titleText)
        initToolbar()
        val activatedColor = resources.getColor(R.color.transparent)
        val defaultColor = resources.getColor(R.color.background_layer_2_color)
        mBinding.titleBar.getAppbarNavButtonView().setColorFilter(defaultColor)
        mBinding.titleBar.getAppbarTitleTextView().setTextColor(activatedColor)
        mBinding.titleBar.getAppbarActionButtonView().setColorFilter(defaultColor)
        mBinding.titleBar.getAppbarActionButtonXView().setColorFilter(defaultColor)
        // 监听滑动: 当滑动时改变文本的颜色
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Offset handling always reports the absolute offset first. Recoloring happens only
            // while isVideoFullscreen is true and the player is not in STARTED.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                onAppBarOffsetChanged(abs(verticalOffset))
                if (!isVideoFullscreen) {
                    return
                }
                val status = mBinding.playerView.getPlayer()?.getPlaybackState()?.value
                if (status == PlaybackState.STARTED) {
                    // 当前为播放状态时不改变控件显示状态
                    return
                }
                var r: Int
                var g: Int
                var b: Int
                val alpha: Boolean
                // The ratio of scrollOffset to totalScrollRange picks one of three color bands. Up
                // to 0.2 keeps the bars transparent; from 0.2 to 0.3 colors blend with fraction
                // offset*10-2, so 0.25 gives 0.5, halfway; above 0.3 the final colors apply. A
                // zero range divides to infinity or NaN, which the explicit range check catches.
                val offset: Float = scrollOffset * 1f / appBarLayout.totalScrollRange
                if (offset <= 0.2f || appBarLayout.totalScrollRange == 0) {
                    // r becomes the title and status bar background, g the icon tint and b the
                    // title text color.
                    r = resources.getColor(R.color.transparent)
                    b = resources.getColor(R.color.transparent)
                    g = resources.getColor(R.color.background_layer_2_color)
                    alpha = false
                } else if (offset <= 0.3f) {
                    r = ArgbEvaluator().evaluate(
                        (offset * 10 - 2), resources.getColor(R.color.transparent),
                        resources.getColor(R.color.background_layer_2_color)
                    ) as Int
                    b = ArgbEvaluator().evaluate(
                        (offset * 10 - 2), resources.getColor(R.color.transparent),
                        resources.getColor(R.color.text_primary_1_color)
                    ) as Int
                    g = ArgbEvaluator().evaluate(
                        (offset * 10 - 2), resources.getColor(R.color.background_layer_2_color),
                        resources.getColor(R.color.text_primary_1_color)
                    ) as Int
                    alpha = true
                } else {
                    r = resources.getColor(R.color.background_layer_2_color)
                    b = resources.getColor(R.color.text_primary_1_color)
                    g = resources.getColor(R.color.text_primary_1_color)
                    alpha = true
                }
                // Any positive offset shows the controls. Near the top, below 0.03, the auto-hide
                // is rearmed for 5000 ms unless the UI is in the Recommend state.
                if (offset > 0) {
                    setControlsVisible(true)
                }
                if (offset < 0.03) {
                    controlsHandler.removeMessages(1)
                    if (videoUI.uiState != UIState.Recommend) {
                        controlsHandler.sendEmptyMessageDelayed(1, 5000)
                    }
                }
                mBinding.titleBar.setBackgroundColor(r)
                mBinding.statusBar.setBackgroundColor(r)
                // Light status bar mode follows the band only when the page draws under the status
                // bar.
                if (!commentsEnabled) {
                    SystemBarUtils.setLightStatusBar(context, alpha)
                }
                mBinding.titleBar.getAppbarNavButtonView().setColorFilter(g)
                mBinding.titleBar.getAppbarTitleTextView().setTextColor(b)
                mBinding.titleBar.getAppbarActionButtonView().setColorFilter(g)
                mBinding.titleBar.getAppbarActionButtonXView().setColorFilter(g)
            }
        })
    }


    /**
     * Requires CoordinatorLayout params with an AppBarLayout.Behavior on the app bar, or the casts
     * throw; refreshAppBarScroll calls it only after layout.
     */
    private fun setOffsetListener(listener: AppBarLayout.Behavior.DragCallback) {
        val params = mBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(listener)
    }


    /**
     * Both pending handler messages are removed first, so every call cancels any scheduled show or
     * hide. With the recommendation view up, a show request stops here, while a hide still goes
     * through.
     */
    private fun setControlsVisible(visible: Boolean, animate: Boolean = false) {
        controlsHandler.removeMessages(0)
        controlsHandler.removeMessages(1)
        if (isRecommendVisible && visible) {
            return
        }
        // When animated, visibility is set as the animation starts rather than when it ends, and
        // clearAnimation stops any fade still running on the title bar.
        if (animate) {
            val animation = AnimationUtils.loadAnimation(
                context,
                if (visible) R.anim.window_alpha_in else R.anim.window_alpha_out
            )
            mBinding.titleBar.clearAnimation()
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {// 动画开始时
                    mBinding.titleBar.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            mBinding.titleBar.startAnimation(animation)
        } else {
            mBinding.titleBar.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
        }
        // The system status bar follows the title bar only when comments are disabled.
        if (visible) {
            if (!commentsEnabled) {
                SystemBarUtils.showStatusBar(window)
            }
        } else {
            if (!commentsEnabled) {
                SystemBarUtils.hideStatusBar(window)
            }
        }
    }


    /**
     * Video mode turns app bar dragging off, then through post lets the collapsing toolbar scroll
     * until collapsed, with the title bar pinned (collapse mode 1). Non-video mode turns dragging
     * on and at once applies scroll flags 0 and collapse mode 0, so the bar does not scroll.
     */
    private fun updateAppBarScrollFlags(isVideo: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isVideo) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                false,
                27214,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        refreshAppBarScroll(!isVideo)
        if (isVideo) {
            // post runs the change later on the view's message queue, after the current layout
            // work, and rereads the params at that time.
            mBinding.collapsingToolbar.post {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27338,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@post
                }
                val layoutParams = mBinding.collapsingToolbar.layoutParams
                val params = layoutParams as AppBarLayout.LayoutParams
                // The toolbar scrolls away but stops at its collapsed height.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
                mBinding.collapsingToolbar.setLayoutParams(params)
            }
            mBinding.titleBar.post {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27339,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@post
                }
                val layoutParams = mBinding.titleBar.layoutParams
                val params = layoutParams as CollapsingToolbarLayout.LayoutParams
                params.setCollapseMode(1)
                mBinding.titleBar.setLayoutParams(params)
            }
        } else {
            val layoutParams = mBinding.collapsingToolbar.layoutParams
            val dstLayoutParams = layoutParams as AppBarLayout.LayoutParams
            dstLayoutParams.setScrollFlags(0)
            mBinding.collapsingToolbar.setLayoutParams(dstLayoutParams)
            val layoutParams1 = mBinding.titleBar.layoutParams
            val dstLayoutParams1 = layoutParams1 as CollapsingToolbarLayout.LayoutParams
            dstLayoutParams1.setCollapseMode(0)
            mBinding.titleBar.setLayoutParams(dstLayoutParams1)
        }
    }


    /**
     * Sets the default title bar style and back icon. It then adds the more button unless the link
     * tag is 18 or 19, though a roll_room related status shows it anyway. Without display link
     * info it returns before the button and padding steps.
     */
    private fun initToolbar() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27192,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mBinding.titleBar.setDefaultStyle()
        mBinding.titleBar.setNavigationIcon(
            mContext.getResources().getDrawable(R.drawable.common_arrow_single_10x18)
        )
        val obj = getDisplayLinkInfo() ?: return
        val showAction =
            ("18" != getLinkTag() && "19" != getLinkTag()) || obj.getRelated_status() != null && "roll_room" == obj.getRelated_status().getContent_type()
        // The result of this check is not used; only the tag lookups run
        "3" == getLinkTag() || "14" == getLinkTag() || "18" == getLinkTag() || "19" == getLinkTag() || "20" == getLinkTag()

        if (showAction) {
            mBinding.titleBar.setActionIcon(R.drawable.common_more)
            // The more button opens the content fragment's more menu; nothing happens when that
            // fragment is absent.
            mBinding.titleBar.setActionIconOnClickListener(View.OnClickListener { v: View? ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this,
                        VideoPostPageActivity.Companion.changeQuickRedirect,
                        false,
                        27341,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@OnClickListener
                }
                val fragment: BasePostFragment? = getVideoContentFragment()
                fragment?.showMoreMenu()
            })
        }
        // The action button gets 7 dp left and 14 dp right padding; the X button gets 7 dp on each
        // side.
        mBinding.titleBar.getAppbarActionButtonView().setPadding(
            ViewUtils.dp2px(mContext, 7.0f),
            0,
            ViewUtils.dp2px(mContext, 14.0f),
            0
        )
        mBinding.titleBar.getAppbarActionButtonXView().setPadding(
            ViewUtils.dp2px(mContext, 7.0f),
            0,
            ViewUtils.dp2px(mContext, 7.0f),
            0
        )
    }


    /**
     * Resolves playable info from a url_info map through requestVideoInfo, tied to the activity's
     * composite disposable. Success feeds updateVideoInfo with the link id, and failure only
     * updates the title; both stop once the activity is inactive.
     */
    private fun uploadVideoInfo(m: Map<String, String>, linkId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(m, linkId),
                this,
                changeQuickRedirect,
                false,
                27194,
                arrayOf<Class<*>>(MutableMap::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        requestVideoInfo(getCompositeDisposable(), m, linkId, {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    VideoPostPageActivity.Companion.changeQuickRedirect,
                    false,
                    27342,
                    arrayOf<Class<*>>(VideoInfoObj::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@requestVideoInfo
            }
            if (isActive) {
                updateVideoInfo(it, linkId)
            }
        }, {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(it),
                    this,
                    VideoPostPageActivity.Companion.changeQuickRedirect,
                    false,
                    27344,
                    arrayOf<Class<*>>(Throwable::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@requestVideoInfo
            }
            if (isActive) {
                updateTitle(linkId)
            }
        })
    }


    /**
     * Base handling runs first. Then "1" shows the collect action as collected, and any other
     * value, null included, as not collected.
     */
    override fun onCollectStateChanged(type_str: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type_str),
                this,
                changeQuickRedirect,
                false,
                27221,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCollectStateChanged(type_str)
        if ("1" == type_str) {
            collectAction.showCollected(false)
        } else {
            collectAction.showNotCollected(false)
        }
    }


    /**
     * Pushes link info into the shared actions: award count (defaulting to "0"), the awarded flag
     * from is_award_link "1", the author for follow, and the link for charging. Articles, with
     * is_article "1", get the article charge style. The title is set only when the top panel is a
     * StatusInfoTopPanel.
     */
    private fun bindLinkInfo() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27175,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (getLinkInfo() == null) {
            return
        }
        likeAction.setAwardNum(getLinkInfo()?.getLink_award_num() ?: "0")

        likeAction.setAwarded("1" == getLinkInfo()?.getIs_award_link())//点赞
        followAction.bindUser(mContext, getLinkInfo()?.getUser())//关注头像
        chargeAction.bindLink(getLinkInfo())//充电逻辑

        if ("1" == getLinkInfo()?.getIs_article()) {
            chargeAction.applyArticleStyle()
        } else {
            chargeAction.applyDefaultStyle()
        }

        val topPanel = videoUI.panelTop
        if (topPanel is StatusInfoTopPanel) {
            topPanel.setTitle(getLinkInfo()?.getTitle())
        }
    }


    /**
     * True when the video view has no tag or its tag text differs from linkId, so a null linkId
     * always counts as changed. The tag is written in startVideoPlayback and switchLink.
     */
    private fun isVideoChanged(linkId: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(linkId),
            this,
            changeQuickRedirect,
            false,
            27180,
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return videoView.getTag() == null || videoView.getTag().toString() != linkId
    }


    /**
     * 载入视频
     */
    private fun loadVideo() {
        // Plays from the cached video info when it has a URL or at least one segment URL.
        // Otherwise, or with no info at all, it calls loadVideoInfo with the link id, or an empty
        // string when there is none. Unlike startVideoPlayback, it neither retags the view nor
        // consults url_info.
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27183,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (getVideoInfo() != null) {
            if (!TextUtils.isEmpty(
                    getVideoInfo()?.getVideo_url()
                ) || (getVideoInfo()?.getVideo_urls()?.size ?: 0) > 0
            ) {
                setupVideo()
            } else {
                loadVideoInfo(getLinkId() ?: "")
            }
        } else {
            loadVideoInfo(getLinkId() ?: "")
        }

    }


    /**
     * Tags the video view with the current link id first, so later replies can be matched by
     * isVideoChanged. Info with no URL, no segment URLs and no url_info is reloaded. When url_info
     * is present it takes precedence over direct URLs and is resolved through uploadVideoInfo;
     * otherwise setupVideo plays.
     */
    private fun startVideoPlayback() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27219,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        videoView.setTag(getLinkId())

        if (getVideoInfo() != null) {
            if (TextUtils.isEmpty(getVideoInfo()?.getVideo_url()) && (getVideoInfo()?.getVideo_urls()?.size ?: 0) <= 0
                && getVideoInfo()?.getUrl_info() == null
            ) {
                loadVideoInfo(getLinkId() ?: "")
                return
            }

            if (getVideoInfo()?.getUrl_info() != null) {
                // uploadVideoInfo needs a non-null link id; without one nothing is requested and
                // nothing plays.
                if (getLinkId() != null) {
                    uploadVideoInfo(
                        getVideoInfo()?.getUrl_info()!!,
                        getLinkId()!!
                    )
                }
            } else {
                setupVideo()
            }
        } else {
            loadVideoInfo(getLinkId() ?: "")
        }
    }


    private var isVideoStarted = false


    private var isContentInit = false


    /**
     * Never reassigned, so initViews always takes the branch that keeps the status bar visible.
     */
    private var showStatusBar = true


    /**
     * Requests 30 recommended videos for the given page, with page source and extra params, on a
     * new thread. Results go to whichever completed panel type exists and to the content fragment;
     * errors give the fragment null.
     */
    fun loadRecommendVideos(page: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(page), this, changeQuickRedirect, false, 27173, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val action = ApiManager.getApi().getRecommendVideos(getLinkId(), getPageSource(), page, 30, getExtraParams())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(action.subscribeWith(object : ResultObserver<Result<BBSRecommendVideosObj>>() {
            override fun onError(e: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 27264, arrayOf<Class<*>?>(Throwable::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (!this@VideoPostPageActivity.isActive()) {
                    return
                }
                super.onError(e)
                // retry a few times from the first page
                if (videoPosition < 3) {
                    // On error, page 0 is requested again while videoPosition is below 3, and the
                    // counter is raised after the request is issued; the retry runs
                    // asynchronously, so its result arrives later.
                    loadRecommendVideos(0)
                    videoPosition = videoPosition + 1
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    fragment.updateRecommendVideos(null)
                }
            }

            override fun onNext(bbsRecommendVideosObjResult: Result<BBSRecommendVideosObj>) {
                if (PatchProxy.proxy(arrayOf<Any>(bbsRecommendVideosObjResult), this, changeQuickRedirect, false, 27265,
                        arrayOf<Class<*>?>(Result::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (!this@VideoPostPageActivity.isActive()) {
                    return
                }
                super.onNext(bbsRecommendVideosObjResult)
                recommendVideos = bbsRecommendVideosObjResult.result
                // The completed panel holds either type, depending on which UI was built, and each
                // type has its own setRecommendVideos.
                if (videoCompletedPanel is VideoCompletedPanel) {
                    (videoCompletedPanel as VideoCompletedPanel).setRecommendVideos(recommendVideos)
                } else if (videoCompletedPanel is VideoVerticalCompletedPanel) {
                    (videoCompletedPanel as VideoVerticalCompletedPanel).setRecommendVideos(recommendVideos)
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    fragment.updateRecommendVideos(recommendVideos)
                }
            }
        }))
    }


    /**
     * Resets the editor after a post. It turns off the CY add state and recolors its icon, inserts
     * the comment into an active comments fragment, clears the picked images and reply text,
     * reports action_comment and hides the editor. A reply push state of "1" shows the
     * notification guide.
     */
    override fun onCommentPosted(obj: BBSFloorCommentObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 27201, arrayOf<Class<*>?>(BBSFloorCommentObj::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        getBottomEditorBar().setEditAddCY(false)
        getBottomEditorBar().setCYIconColor(R.color.text_secondary_1_color)
        val fragment = getCommentsFragment()
        if (fragment != null && fragment.isActive()) {
            insertComment(fragment, obj)
        }
        // The image list is cleared in place, and the upload adapter, when present, is refreshed
        // from that same emptied list.
        getBottomEditorBar().getImgPathList().clear()
        val mUploadImgShowerAdapter = getBottomEditorBar().getMUploadImgShowerAdapter()
        if (mUploadImgShowerAdapter != null) {
            mUploadImgShowerAdapter.updateData(getBottomEditorBar().getImgPathList())
        }
        setReplyText("")
        onAction("action_comment", true)
        hideEditor()
        if (obj?.getReply_push_state() != null && "1" == obj.getReply_push_state().getPush_state()) {
            NotifyGuideUtils.showGuide(mContext, "type_comment", null)
        }
    }


    /**
     * Applies a link tree reply. On the first page with a link, it stores link info and author,
     * starts a different post page when the link is not a video, configures editor bar buttons and
     * cover, and refreshes the content fragment before showing content. The comments fragment is
     * updated on every page, and its own bottom bar is hidden.
     */
    override fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(linkTreeResult, tag), this, changeQuickRedirect, false, 27176,
                arrayOf<Class<*>?>(BBSLinkTreeResult::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val isFirstPage = "1" == getCurrentPage()
        var award = "0"
        // setLastValue receives "0" here, since award is not changed before this call.
        setLastValue(award)
        setLinkTreeResult(linkTreeResult)
        if (isFirstPage && linkTreeResult?.getResult() != null && linkTreeResult?.getResult()?.getLink() != null) {
            setLinkInfo(linkTreeResult.getResult()!!.getLink())
            if (getLinkInfo()?.getUser()?.getUserid() != null) {
                setAuthorId(getLinkInfo()?.getUser()?.getUserid() ?: "")
            }
            setLinkTag(getLinkInfo()?.getLink_tag())
            var pt = getPostType()
            // For a non-video post type the matching page is started and finish is called, while
            // the remaining steps of this method still run.
            if (pt != PostPageFactory.PostType.VIDEO) {
                PostPageFactory.startPostPage(mContext, pt, linkTreeResult.getResult()!!.getLink(), getPageParams())
                finish()
            }
            getBottomEditorBar().setChargeBtnVisible("1" == getLinkInfo()?.getIs_article())
            getBottomEditorBar().setCollectBtnVisible(true)
            // Link tag 20 hides the like button; the charge button shows only for articles.
            getBottomEditorBar().setLikeBtnVisible("20" != getLinkTag())
            // The cover uses the thumb from video_info and falls back to video_thumb when
            // video_info is missing.
            var url = if (getLinkInfo()?.getVideo_info() != null) getLinkInfo()?.getVideo_info()?.getThumb() else getLinkInfo()?.getVideo_thumb()
            ImageUtils.loadImage(url, videoUI.getCoverView())
            getBottomEditorBar().setCommentNum(NumberUtils.parseInt(getLinkInfo()?.getComment_num()))
            setDisableComment(getLinkInfo()?.getDisable_comment())
            refreshBottomBar()
            // The like text falls back to "0" when the award count is null.
            getBottomEditorBar().setLikeBtnText(getLinkInfo()?.getLink_award_num() ?: award)
            initEditorBar()
            getBottomEditorBar().setHideAddImg(false)
            updateVideoInfo()
            var fragment = getVideoFragment()
            if (fragment != null && fragment.isActive()) {
                fragment.updateLinkTree(linkTreeResult)
            }
            showContentView()
        }
        var fragment = getCommentsFragment()
        if (fragment != null && fragment.isActive()) {
            fragment.updateLinkTree(linkTreeResult)
            fragment.getBinding().bottomBar.root.visibility = View.GONE
        }
    }


    /**
     * Rebuilds the tab list: the content tab always and the comments tab only when comments are
     * enabled, then notifies the adapter so comment pages are recreated. The title bar's X action
     * is hidden for tags 3, 14, 18, 19 and 20. Otherwise an A/B flag picks the more or the share
     * icon, and both open the share dialog.
     */
    override fun initTabs() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27222, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var itemList = mutableListOf<KeyDescObj>()
        var actionDelay = KeyDescObj()
        updatePanelState(false, false)
        actionDelay.key = "page_video_content"
        itemList.add(actionDelay)
        if (isCommentEnabled()) {
            var actionComment = KeyDescObj()
            actionComment.key = "page_video_comments"
            itemList.add(actionComment)
            showCommentTab(true)
        }
        if ("3" == getLinkTag() || "14" == getLinkTag() || "18" == getLinkTag() || "19" == getLinkTag() || "20" == getLinkTag()) {
            mBinding.titleBar.appbarActionButtonXView.visibility = View.GONE
        } else {
            if (ABTestHelper.isEnabled("improve_ab_testlink_detail_rt_pic")) {
                mBinding.titleBar.setActionXIcon(R.drawable.common_more)
            } else {
                mBinding.titleBar.setActionXIcon(R.drawable.common_share)
            }
            mBinding.titleBar.setActionXIconOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 27334, arrayOf<Class<*>?>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setActionXIconOnClickListener
                }
                if (getLinkInfo() == null) {
                    return@setActionXIconOnClickListener
                }
                // A forwarded post whose source is marked deleted ("1") cannot be shared again,
                // and a toast explains why.
                if (getLinkInfo()?.getForward() != null && getLinkInfo()?.getForward()?.getIs_deleted() != null && "1" == getLinkInfo()?.getForward()?.getIs_deleted()) {
                    ToastUtils.show("原贴已被删除，无法转发")
                    return@setActionXIconOnClickListener
                }
                var fragment: VideoPostPageFragment? = getVideoFragment()
                if (fragment != null) {
                    fragment.showShareDialog()
                }
            }
        }
        getBottomEditorBar().enableComment = isCommentEnabled()
        if (getBottomEditorBar().enableComment) {
            // From the content page a comment click jumps to item 1, the comments tab, which
            // exists because this listener is only set when comments are enabled. On the comments
            // page it scrolls to the comments.
            getBottomEditorBar().setCommentOnClickListener { v ->
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 27335, arrayOf<Class<*>?>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@setCommentOnClickListener
                }
                var fragment = mPagerAdapter.instantiateItem(mVp, mVp.currentItem)
                if (fragment is VideoPostPageFragment) {
                    mVp.currentItem = 1
                } else if (fragment is VideoCommentsFragment) {
                    fragment.scrollToComments()
                }
            }
        }
        // setWindowInsetsCooperation runs only before the first content init.
        if (!isContentInit) {
            setWindowInsetsCooperation()
        }
        getTabList().clear()
        getTabList().addAll(itemList)
        mPagerAdapter.notifyDataSetChanged()
        // isContentInit is set before calling initViews. That call runs initTabs again, which now
        // skips this block, so the recursion stops after one level.
        if (!isContentInit) {
            isContentInit = true
            initViews()
        }
        // A non-empty comment id triggers isCommentRemoved, whose result is discarded.
        if (!com.elneren.hbcommon.utils.CommonUtils.isEmpty(getCommentId())) {
            isCommentRemoved(null)
        }
    }


    /**
     * The need-refresh flag is cleared before delegating, so it is reset even when no content
     * fragment exists.
     */
    override fun refreshContent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27198, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setNeedRefresh(false)
        var fragment = getVideoFragment()
        fragment?.refreshContent()
    }


    /**
     * Header refresh is left entirely to the content fragment; with no fragment nothing is
     * refreshed.
     */
    override fun refreshHeader() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27197, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var fragment = getVideoFragment()
        fragment?.refreshHeader()
    }


    /**
     * Full page setup, where order matters: base views and params, the pager adapter and listener,
     * a fresh network receiver, tabs, the player, then playback and the first page request with a
     * loading state. Status bar styling and app bar setup come last, because they read the
     * toolbar's window position and the current comments flag.
     */
    override fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27184, arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initViews()
        initParams()

        setupViewPager()
        initViewPagerListener()

        // 注册网络状态变化监听
        networkStateReceiver?.let { unregisterReceiver(it) }
        // Any earlier receiver is unregistered just before this, so repeated initViews calls keep
        // a single registration.
        networkStateReceiver = NetworkStateReceiver()
        registerReceiver(
            networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
        )

        // ViewPager设置adapter
        mBinding.viewPager.adapter = mPagerAdapter

        // 设置TabLayout
        initTabs()
        // 播放器
        initVideoView()
        // startVideoPlayback tags the player with the link id before any source request, so
        // replies for this link pass isVideoChanged.
        startVideoPlayback()
        loadFirstPage()
        showLoading()

        if (!showStatusBar) {
            SystemUiUtils.setFullScreen(this)
            SystemUiUtils.hideSystemUI(window)
        } else {
            // Content is laid out under a transparent status bar colored black, with light status
            // bar mode off.
            SystemUiUtils.clearFitsSystemWindows(getRootContentView() as ViewGroup)
            var top = 0
            StatusBarHelper.setTransparent(this)
            StatusBarHelper.setColor(this, Color.BLACK)
            SystemUiUtils.setLightStatusBar(mContext, false)
            var values = IntArray(2)
            // The position is read in window coordinates, and the same value is logged under the
            // tag refreshTitleView.
            mBinding.collapsingToolbar.getLocationInWindow(values)
            // only pad below the status bar when the toolbar sits at the top of the window
            if (values[1] == 0) {
                top = StatusBarHelper.getStatusBarHeight(mContext)
            }
            mBinding.collapsingToolbar.setPadding(mBinding.collapsingToolbar.paddingLeft, top, mBinding.collapsingToolbar.paddingRight, mBinding.collapsingToolbar.paddingBottom)
            val s = "refreshTitleView"
            Log.d(s, "top: " + values[1])
        }
        mBinding.appBarLayout.visibility = View.VISIBLE
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        applyStatusBarStyle()
        if (isCommentsVisible) {
            updatePanelState(false, false)
        }
        // Tabs bind to the pager after the adapter is set, and the tab strip width is set to 150
        // dp.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        mBinding.tabLayout.layoutParams.width = ViewUtils.dp2px(mContext, 150F)
    }


    /**
     * Never reassigned, so onBackPressed always leaves fullscreen when a fullscreen player exists.
     */
    private var exitFullScreenOnBack = true


    /**
     * Optimistic award. It adds 1 to the like count, marks link info as awarded, sets favour if
     * not already favoured, and adds 1 to the charge when charging is enabled and the author is
     * another user. Then the request runs, and on error revertAwardLink undoes these changes. It
     * needs login, an active activity and link info.
     */
    override fun onAwardLink() {
        if (!LoginCheckUtils.checkLogin(mContext) || !isActive() || mLinkInfoObj == null) {
            return
        }
        getBottomEditorBar().setLikeBtnCheckState(true, true)
        val likeNum = (getBottomEditorBar().getLikeText().toString().toInt() + 1).toString()
        getBottomEditorBar().setLikeBtnText(likeNum)
        getBottomEditorBar().setLikeBtnCheckState(true, false)
        mLinkInfoObj!!.is_award_link = "1"
        mLinkInfoObj!!.link_award_num = likeNum
        // Whether the post was favoured before the award is remembered, so revertAwardLink knows
        // whether to remove a favour the award added.
        if (isFavoured()) {
            setFavouredBeforeAward(true)
        } else {
            setFavouredBeforeAward(false)
            mLinkInfoObj!!.is_favour = "1"
            getBottomEditorBar().setCollectBtnCheckState(true, true)
        }
        getVideoFragment()?.apply {
            onAwarded()
            if (!isFavoured()) onFavoured()
        }
        setFavouredByAward(true)

        if (getBottomEditorBar().isChargeEnabled() && getAuthorUserId() != LoginCheckUtils.getUserId()) {
            getBottomEditorBar().setChargeBtnState(true)
            val chargeNum = getBottomEditorBar().getChargeText().toString()
            // Charge text "" becomes "0", not "1"; "5" becomes "6".
            getBottomEditorBar().setChargeBtnText((if ("" == chargeNum) "0" else chargeNum.toInt() + 1).toString())
        }
        addDisposable(
            ApiClient.getApi().awardLink(getLinkId(), getLinkTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(object : ResultObserver<Result<ComboObj>>() {
                    override fun onComplete() {
                        if (!isActive()) {
                            return
                        }
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }
                        revertAwardLink()
                        super.onError(e)
                    }

                    override fun onNext(result: Result<ComboObj>) {
                        if (!isActive()) {
                            return
                        }
                        super.onNext(result)
                        if (!com.elneren.hbcommon.utils.CommonUtils.isEmpty(result.msg)) {
                            com.elneren.hbutils.utils.ToastUtils.show(result.msg)
                        }
                        // When the server reports the charge cap, its message is shown and the
                        // earlier +1 is taken back, floored at 0: "6" gives "5", and "" gives "0".
                        result.result?.takeIf {
                            com.elneren.hbcommon.utils.CommonUtils.isTrue(it.is_max_charge)
                        }?.let {
                            com.elneren.hbutils.utils.ToastUtils.show(it.msg)
                            var chargeNum = getBottomEditorBar().getChargeText().toString()
                            if ("" == chargeNum) {
                                chargeNum = "0"
                            }
                            chargeNum = (chargeNum.toInt() - 1).toString()
                            getBottomEditorBar().setChargeBtnText(Math.max(0, chargeNum.toInt()).toString())
                        }
                    }
                })
        )
    }


    /**
     * Undoes onAwardLink after a failed request. It sets the award flag to "0", lowers the award
     * count by 1 with a floor of 0 ("1" to "0", "0" stays "0"), and lowers the like text by 1.
     * Favour is removed only if the award added it, and the charge is lowered under the same
     * author check. The charge button turns off when not charged and battery info is present.
     */
    override fun revertAwardLink() {
        mLinkInfoObj!!.is_award_link = "0"
        val likeNum = (mLinkInfoObj!!.link_award_num.toInt() - 1).toString()
        mLinkInfoObj!!.link_award_num = Math.max(likeNum.toInt(), 0).toString()
        getBottomEditorBar().setLikeBtnCheckState(false, false)
        getBottomEditorBar().setLikeBtnText((getBottomEditorBar().getLikeText().toString().toInt() - 1).toString())
        if (!isFavouredBeforeAward()) {
            setFavouredByAward(false)
            mLinkInfoObj!!.is_favour = "2"
            getBottomEditorBar().setCollectBtnCheckState(false, false)
        }
        if (getBottomEditorBar().isChargeEnabled() && getAuthorUserId() != LoginCheckUtils.getUserId()) {
            var chargeNum = getBottomEditorBar().getChargeText().toString()
            chargeNum = (chargeNum.toInt() - 1).toString()
            getBottomEditorBar().setChargeBtnText(chargeNum)

            if (!getBottomEditorBar().isCharged() && mLinkInfoObj!!.battery != null) {
                getBottomEditorBar().setChargeBtnState(false)
            }
        }

        getVideoFragment()?.onAwardReverted()
    }


    /**
     * Moves the page to another link without a new activity. It ends tracking, clears cached
     * detail, comments, recommendations, tags, award flags and share data, builds a new link
     * request, retags the player and restarts tracking. Then it rebuilds pager, tabs and player
     * and loads the video and the first page.
     */
    fun switchLink(data: BBSLinkObj) {
        pageTracker?.end()

        setCurrentPage("1")
        contentLoaded = true
        setLinkDetail(null)
        setLinkComments(null)
        setLinkRecommend(null)
        setLinkTags(null)
        setFavouredBeforeAward(false)
        setChargedByAward(false)
        setFavouredByAward(false)
        isCommentsVisible = true
        playbackPosition = 0
        setShareData(null)

        videoView.attach(this)

        setLinkRequest(
            com.elneren.xiaoheihe.module.bbs.utils.PostUtils.getLinkRequest(
                mContext,
                data,
                !com.elneren.hbcommon.utils.CommonUtils.isEmpty(data.root_comment_id)
            )
        )
        isRecommendVisible = false
        // Tagging before loadVideo lets isVideoChanged drop late replies that belong to the
        // previous link.
        videoView.tag = data.linkid

        pageTracker?.start()

        setupViewPager()
        initViewPagerListener()

        // ViewPager设置adapter
        mBinding.viewPager.adapter = mPagerAdapter

        // 设置TabLayout
        initTabs()
        // 初始化播放器
        initVideoView()
        loadVideo()
        loadFirstPage()
        showLoading()
    }


    /**
     * The bar shows only when both requested and enabled. The content bottom margin is then 49 dp,
     * otherwise 0, so content reclaims the space of a hidden bar.
     */
    override fun updateBottomBarVisible(visible: Boolean) {
        // 计算底部栏可见性和间距
        val showBottomBar = visible && isBottomBarEnabled()
        val bottomMargin = if (showBottomBar) ViewUtils.dp2px(mContext, 49f) else 0

        // 调整内容区域的 bottomMargin 和底部栏可见性
        val coordinatorParams = mBinding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        coordinatorParams.bottomMargin = bottomMargin
        mBinding.contentLayout.layoutParams = coordinatorParams

        getBottomEditorBar().setBottomBarVisible(showBottomBar)
    }


    /**
     * Returns the link's playback position and the time on the page in seconds, rounded to
     * nearest: 12300 ms gives 12.3 + 0.5 = 12.8, truncated to 12, and 12600 ms gives 13.
     */
    override fun finish() {
        // 回传当前播放位置和停留时长（秒）
        val duration = ((System.currentTimeMillis() - getStartTime() + getStayTime()) / 1000.0f + 0.5f).toInt()
        val intent = Intent()
        intent.putExtra("extra_data_current_position", VideoPlayerManager.getCurrentPosition(getLinkId()))
        intent.putExtra("extra_data_duration", duration)
        // RESULT_OK is set on every finish, so the caller always receives these extras.
        setResult(RESULT_OK, intent)
        super.finish()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initBottomEditorBar() {
        // The editor bar is initialised before its share button is hidden and its listeners
        // attached.
        getBottomEditorBar().init()

        getBottomEditorBar().setShareBtnVisible(false)
        initEditorBarListeners()
    }


    /**
     * Nothing is shown while hints are disabled; clicking the hint is forwarded to the content
     * fragment's onEditorHintClicked.
     */
    override fun showEditorHint(text: String?, flag: Boolean) {
        if (isEditorHintDisabled()) {
            return
        }
        getBottomEditorBar().showHint(
            text, View.OnClickListener {
                getVideoFragment()?.onEditorHintClicked()
            }
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 2 with follow "1" marks the author as followed in link info, in the follow
        // action and in the content fragment; other results leave follow state alone.
        if (requestCode == 2) {
            if (data?.getStringExtra("follow") == "1") {
                mLinkInfoObj?.follow_status = "1"
                followAction.setFollowed(true)
                getVideoFragment()?.updateFollowState(true)
            }
        }
    }


    /**
     * Back is consumed in order by the player UI, then a visible editor mask, then a fullscreen
     * player; only when none applies does the activity go back. With a fullscreen player the press
     * is consumed and fullscreen is exited.
     */
    override fun onBackPressed() {
        // 依次交给播放器界面、遮罩、全屏播放处理返回键
        val handled = if (videoUI.handleBackPressed()) {
            true
        } else if (getBottomEditorBar().getMask().visibility == View.VISIBLE) {
            hideMask()
            true
        } else {
            val isFullScreen = VideoPlayerManager.getFullScreenPlayer(this) != null
            if (exitFullScreenOnBack && isFullScreen) {
                ScreenUtils.exitFullScreen(getRootContainer() as ViewGroup)
                ie.StatusBarUtils.setStatusBarColor(this, -16777216)
            }
            isFullScreen
        }
        if (!handled) {
            super.onBackPressed()
        }
    }


    override fun onFollowStatusChanged(
        user_info: BBSUserInfoObj?,
        follow_status: String?
    ) {
        super.onFollowStatusChanged(user_info, follow_status)

        // Status "1" and "3" mean followed; "0", "2" and any other value, null included, mean not
        // followed.
        followAction.setFollowed(
            when (follow_status) {
                "0", "2" -> false
                "1", "3" -> true
                else -> false
            }
        )
    }


    /**
     * Finds the first comments tab and returns its fragment when it implements
     * PostFragmentActions; instantiateItem may create the fragment. Null when comments are
     * disabled.
     */
    override fun getCommentsFragment(): PostFragmentActions? {
        var actions: PostFragmentActions? = null

        for (i in 0 until getTabs().size) {
            if ("page_video_comments" == getTabs()[i].key) {
                mPagerAdapter.instantiateItem(mVp, i).apply {
                    if (this is PostFragmentActions) actions = this
                }
                break
            }
        }

        return actions
    }


    /**
     * Adds playback progress to the base page JSON: "0" with zero duration, which also avoids
     * dividing by zero, "1" once completed, and otherwise position/duration with three decimals.
     * For example, 30000 of 120000 ms gives "0.250". A null or empty base string starts a new
     * object.
     */
    override fun getPageAdditional(): String {
        val jsonObject: JsonObject
        val pageAdditional = super.getPageAdditional()
        jsonObject = if (pageAdditional == null || pageAdditional.isEmpty()) {
            JsonObject()
        } else {
            com.elneren.hbutils.utils.JsonUtils.fromJson(pageAdditional, JsonObject::class.java)
        }
        val progress = if (mBinding.videoView.getDuration() == 0) "0" else if (mBinding.videoView.isCompleted()) "1" else {
            val format: DecimalFormat = com.elneren.hbutils.utils.FormatUtils.getDecimalFormat("##0.000")
            format.format(mBinding.videoView.getCurrentPosition().toFloat() / mBinding.videoView.getDuration())
        }
        jsonObject.addProperty("progress", progress)
        return jsonObject.toString()
    }


    private var isVideoLoaded = false


    private var isFirstLoad = true


    private var hasStarted = false


    private var canAutoPlay = true


    private var currentOffset = 0


    private val videoCallback = VideoCallback()


    /**
     * Unregisters the network receiver and pauses playback before the base teardown.
     */
    override fun onDestroy() {
        networkStateReceiver?.let { unregisterReceiver(it) }
        VideoPlayerManager.pause(mContext)
        super.onDestroy()
    }


    /**
     * Playback is paused after the base onPause and resumed in onResume.
     */
    override fun onPause() {
        super.onPause()
        VideoPlayerManager.pause(mContext)
    }


    /**
     * After restore, missing link info restarts the page with loadFirstPage; otherwise only the
     * video is reloaded.
     */
    override fun onRestoreInstanceState(bundle: Bundle?, persistableBundle: PersistableBundle?) {
        super.onRestoreInstanceState(bundle, persistableBundle)
        if (linkInfo == null) {
            loadFirstPage()
        } else {
            loadVideo()
        }
    }


    override fun onResume() {
        super.onResume()
        VideoPlayerManager.resume(mContext)
    }


    override fun onStop() {
        isFullscreen = true
        super.onStop()
    }


    /**
     * Base handling runs first; the like action then shows liked only for "1" and takes the like
     * count text as given.
     */
    override fun updateLikeStatus(hasLiked: String?, likeNum: String?) {
        super.updateLikeStatus(hasLiked, likeNum)
        val liked = if ("3" == linkType || "14" == linkType) {
            "1" == hasLiked
        } else {
            "1" == hasLiked
        }
        likeAction.setLiked(liked)
        likeAction.setLikeCount(likeNum)
    }


    /**
     * Must run before anything reads mBinding. It inflates the layout, sets it as content, and
     * passes the bottom editor bar, view pager and web fullscreen container to setBottomEditorBar,
     * initViewPager and initWebFullscreen.
     */
    override fun initViews2() {
        mBinding = ActivityVideoPostPageBinding.inflate(mInflater)
        setContentView(mBinding.root)

        setBottomEditorBar(mBinding.bottomEditorBar.getInstance() as BottomEditorBarPostPageImpl)
        initViewPager(mBinding.vp)
        initWebFullscreen(mBinding.vgWebFullscreen)
    }


    /**
     * Tabs are rebuilt before the first page and the recommendations are requested.
     */
    override fun loadContent() {
        initTabs()
        loadFirstPage()
        loadRecommend()
    }


    /**
     * Creates a fresh FragmentPagerAdapter over mPageList. The content key maps to a PostFragment
     * and every other key to a PostFragmentActions.
     */
    override fun setupViewPager() {
        pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val key = mPageList[position].key
                return if ("page_video_content" == key) PostFragment() else PostFragmentActions()
            }

            // The comments title is the comment label, a space and the comment count, with the
            // text from index 2 to the end scaled to 10/14 of normal size.
            override fun getPageTitle(position: Int): CharSequence? {
                val key = mPageList[position].key
                return if ("page_video_content" == key) {
                    getString(R.string.video)
                } else {
                    SpannableStringBuilder(
                        getString(R.string.comment) + " ",
                    ).apply {
                        linkInfo?.comment_num?.let { append(it) }
                        setSpan(
                            RelativeSizeSpan(10f / 14),
                            2,
                            length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
            }

            override fun getCount(): Int {
                return mPageList.size
            }

            // Fragments whose tab tag contains "comments" return POSITION_NONE, so
            // notifyDataSetChanged removes them. Other fragments and objects keep the default
            // position and are reused.
            override fun getItemPosition(obj: Any): Int {
                if (obj is BasePostFragment) {
                    val tabTag = obj.getTabTag()
                    // Comment pages are rebuilt whenever the adapter is notified
                    if (tabTag != null && tabTag.contains("comments")) {
                        return POSITION_NONE
                    }
                }
                return super.getItemPosition(obj)
            }
        }
    }


    /**
     * Empty; fragment error reports are not acted on in this page.
     */
    override fun onFragmentChanged(
        fragment: Fragment?,
        errorStatus: Int,
        errorMessage: String?,
        extraTag: String?
    ) {
    }


    /**
     * Scrolling up is allowed for the child only while the base allows it and the scroll layout is
     * not locked.
     */
    override fun canChildScrollUp(): Boolean {
        return super.canChildScrollUp() && !mBinding.scrollLayout.isScrollLocked()
    }


    /**
     * The content fragment is reported as current regardless of which tab is selected.
     */
    override fun getCurrentFragment(): BasePostFragment? {
        return getVideoFragment()
    }


    override fun loadFirstPage() {
        requestLinkInfo(null, "1", "30", null, "0", "0", null)
    }


    /**
     * Always false, so no comment is ever treated as removed on this page.
     */
    override fun isCommentRemoved(commentId: String?): Boolean = false

}
