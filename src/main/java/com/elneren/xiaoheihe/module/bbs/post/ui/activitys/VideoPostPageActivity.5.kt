package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.animation.ArgbEvaluator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.elneren.basebbs.bean.video.VideoInfoObj
import com.elneren.basebbs.utils.VideoUrlUtils
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.utils.StringUtil
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.hbutils.utils.SystemBarUtils
import com.elneren.hbutils.utils.ToastUtils
import com.elneren.ixrilin.hblog.LogUtils
import com.elneren.video.player.VideoPlayerManager
import com.elneren.video.player.info.PlaybackState
import com.elneren.video.ui.UIState
import com.elneren.xiaoheihe.R
import kotlin.math.abs
import me.ActivityVideoPostPageBinding
import of.RoutePath

/**
 * 视频帖子
 */
@PagePath(path = "/bbs/link")
@RoutePath(path = "/bbs/link/video_a")
class VideoPostPageActivity : BasePostPageActivity() {
    private lateinit var mBinding: ActivityVideoPostPageBinding
    private lateinit var videoView: VideoViewX

    private var commentsEnabled = true
    private var isMediaReady = false
    private var isRecommendVisible = true

    // 0: 显示控件，1: 隐藏控件
    private val controlsHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                setControlsVisible(true, true)
                sendEmptyMessageDelayed(1, 5000)
            } else {
                setControlsVisible(false, true)
            }
        }
    }

    private fun applyVideoInfo(obj: VideoInfoObj, linkId: String) {
        // A result that arrives after the page is inactive, or after the link has changed, is
        // dropped.
        if (!isActive() || isVideoChanged(linkId)) {
            return
        }
        setVideoInfo(obj)
        setupVideo()
    }

    private fun showNoResourceToast(linkId: String) {
        if (!isActive() || isVideoChanged(linkId)) {
            return
        }
        ToastUtils.show(getString(R.string.no_resource))
    }

    private fun setupVideo() {
        val videoInfo = getVideoInfo()
        if (videoInfo != null) {
            mBinding.playerView.tag = getLinkId()
            val linkId = getLinkId() ?: ""
            val headersMap = HashMap<String, String>().apply {
                // Each header value is stored with a leading space; keys are kept as given.
                videoInfo.headers?.forEach { (key, value) -> put(key, " $value") }
            }
            val videoUrls = videoInfo.video_urls
            // A non-empty video_urls list takes precedence over the single video_url.
            if (videoUrls != null && videoUrls.size > 0) {
                prepareFfconcatPlaylist(linkId, videoUrls, headersMap)
            } else if (!StringUtil.isEmpty(videoInfo.video_url)) {
                val position = VideoPlayerManager.getPlayPosition(getLinkId())
                LogUtils.log("[VideoPostPage] video_url: ${videoInfo.video_url}")
                // An expired URL is not played; the video info is requested again instead.
                if (videoInfo.video_url?.let { VideoUrlUtils.isExpired(it) } == true) {
                    LogUtils.log("[VideoPostPage] video is expired")
                    loadVideoInfo(getLinkId() ?: "")
                } else {
                    LogUtils.log("[VideoPostPage] setVideoRes: ${videoInfo.video_url}")
                    videoView.setVideoRes(videoInfo.video_url, headersMap)
                    // A position saved in the player manager wins over the resume position, and
                    // the resume position is reset to 0 after one use.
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
                showNoResourceToast(linkId)
            }
        }
    }

    /**
     * 沉浸式状态栏
     */
    private fun applyStatusBarStyle() {
        // With comments disabled, a spacer takes the status bar height and the title bar is pushed
        // below it; otherwise both are zero.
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
        mBinding.titleBar.setTitle(titleText)
        initToolbar()
        // Initially the title text is transparent and the icons use the background layer color.
        val activatedColor = resources.getColor(R.color.transparent)
        val defaultColor = resources.getColor(R.color.background_layer_2_color)
        mBinding.titleBar.getAppbarNavButtonView().setColorFilter(defaultColor)
        mBinding.titleBar.getAppbarTitleTextView().setTextColor(activatedColor)
        mBinding.titleBar.getAppbarActionButtonView().setColorFilter(defaultColor)
        mBinding.titleBar.getAppbarActionButtonXView().setColorFilter(defaultColor)
        // 监听滑动: 当滑动时改变文本的颜色
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                onAppBarOffsetChanged(abs(verticalOffset))
                // Color and controls changes apply only in fullscreen and only when playback is
                // not STARTED.
                if (!isVideoFullscreen) {
                    return
                }
                val status = mBinding.playerView.getPlayer()?.getPlaybackState()?.value
                if (status == PlaybackState.STARTED) {
                    // 当前为播放状态时不改变控件显示状态
                    return
                }
                // r colors the title and status bar backgrounds, g tints the title bar icons, and
                // b colors the title text.
                var r: Int
                var g: Int
                var b: Int
                val alpha: Boolean
                // Fraction of the scroll range covered; when totalScrollRange is 0 the division
                // yields Infinity or NaN, which the zero check below catches.
                val offset: Float = scrollOffset * 1f / appBarLayout.totalScrollRange
                if (offset <= 0.2f || appBarLayout.totalScrollRange == 0) {
                    r = resources.getColor(R.color.transparent)
                    b = resources.getColor(R.color.transparent)
                    g = resources.getColor(R.color.background_layer_2_color)
                    alpha = false
                } else if (offset <= 0.3f) {
                    // offset * 10 - 2 maps offset 0.2..0.3 onto fraction 0..1; for example, offset
                    // 0.25 gives 0.5, halfway between the two colors.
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
                // Any scroll away from the top shows the controls at once, without animation.
                if (offset > 0) {
                    setControlsVisible(true)
                }
                // Near the top, the auto-hide timer restarts unless the recommend UI is showing.
                if (offset < 0.03) {
                    controlsHandler.removeMessages(1)
                    if (videoUI.uiState != UIState.Recommend) {
                        controlsHandler.sendEmptyMessageDelayed(1, 5000)
                    }
                }
                mBinding.titleBar.setBackgroundColor(r)
                mBinding.statusBar.setBackgroundColor(r)
                // The light status bar style is toggled only when comments are disabled.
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

    private fun setOffsetListener(listener: AppBarLayout.Behavior.DragCallback) {
        val params = mBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Throws ClassCastException unless the app bar's behavior is an AppBarLayout.Behavior.
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(listener)
    }

    private fun setControlsVisible(visible: Boolean, animate: Boolean = false) {
        // Every call cancels pending show and hide messages, so an explicit change also stops a
        // scheduled auto-hide.
        controlsHandler.removeMessages(0)
        controlsHandler.removeMessages(1)
        // Showing is refused while recommendations are visible, but pending messages are already
        // cleared at this point.
        if (isRecommendVisible && visible) {
            return
        }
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
        if (visible) {
            // The system status bar follows the title bar's visibility only when comments are
            // disabled.
            if (!commentsEnabled) {
                SystemBarUtils.showStatusBar(window)
            }
        } else {
            if (!commentsEnabled) {
                SystemBarUtils.hideStatusBar(window)
            }
        }
    }

    companion object
}
