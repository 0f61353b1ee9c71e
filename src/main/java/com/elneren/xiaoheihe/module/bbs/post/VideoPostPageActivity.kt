/*
 * Runs a video post page: a player pinned in a collapsing app bar, above a pager that holds a
 * content page and, when comments are enabled, a comments page, with a bottom editor bar for
 * liking, collecting, charging and commenting. installViews builds the pager, then
 * refreshPostStyle sets up the player UI and getLinkInfo requests the link tree.
 * onGetLinkTreeCompleted fills mLinkInfoObj, and refreshVideoView stamps the link id on the player
 * before getVideoInfo resolves a playable source that startVideo (or concatVideo, for segment
 * lists) hands to the player. Every async callback checks isActive and isPageChanged, so a late
 * response for another link is dropped. resetPage reuses the same activity for a different link,
 * and the isReused, isRetry and videoInitialized flags steer which setup steps run again.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.aspect.RoutePath
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.video.VideoInfoObj
import com.elneren.xiaoheihe.bean.video.VideoInfoResult
import com.elneren.xiaoheihe.bean.video.VideoUrlsObj
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.video.component.DanmakuUI
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.permission.PermissionHelper
import com.elneren.xiaoheihe.view.DialogUtils
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.LogUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UrlUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.utils.interfaces.Action
import com.elneren.xiaoheihe.databinding.ActivityVideoPostPageBinding
import com.elneren.xiaoheihe.videoplayer.config.PlayerState
import com.elneren.xiaoheihe.videoplayer.config.Settings
import com.elneren.xiaoheihe.videoplayer.ui.BinaryAction
import com.elneren.xiaoheihe.videoplayer.ui.ShareListener
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener
import com.elneren.xiaoheihe.videoplayer.orientation.listener.OnOrientationChangeListener
import com.elneren.xiaoheihe.videoplayer.tool.ContextUtils
import com.elneren.xiaoheihe.videoplayer.tool.VideoPlayerManager
import com.elneren.xiaoheihe.videoplayer.view.ui.BaseUI
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.io.File
import java.util.Locale

/**
 * The class is registered under two route paths through two routing annotations, so either path
 * opens this page.
 */
@RoutePath(path = ["/bbs/link"])
@com.sankuai.waimai.router.annotation.RouterUri(path = ["/bbs/link/video_a"])
class VideoPostPageActivity : BasePostPageActivity() {
    /**
     * The binding is inflated lazily, and its first read also calls setContentView, so the layout
     * is installed by whichever method touches mBinding first.
     */
    private val mBinding by lazy { ActivityVideoPostPageBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    /**
     * This key marks the content page in mPageList. The pager adapter, videoContentFragment and
     * refreshPostStyle compare against it; the comments page uses "page_video_comments" instead.
     */
    private val contentPageKey = "page_video_content"
    /**
     * Created and registered for connectivity broadcasts in installViews; onDestroy unregisters it
     * only when it is non-null.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null
    /**
     * The latest recommended videos response. It is kept so that initVideo and setRecVideosToUi
     * can push it into a DanmakuUI created after the response arrived.
     */
    private var recVideosObj: BBSRecommendVideosObj? = null
    /**
     * Set by the notch observer in subscribeWindowState. When true, the status bar is covered by a
     * black view instead of being shown or hidden, and the toolbar gets no top offset.
     */
    private var hasNotchInScreen = false
    /**
     * Becomes true at the end of initVideo. The network receiver, the recommended-video push and
     * the retry branch of onGetLinkTreeCompleted all check it.
     */
    private var videoInitialized = false
    /**
     * Set before link info is requested again after a player retry or a state restore. The
     * non-first-load branch of onGetLinkTreeCompleted acts only while it is set, then clears it.
     */
    private var isRetry = false
    /**
     * Set by resetPage. From then on refreshPostStyle calls refreshVideoView instead of repeating
     * initVideo and the notch subscription, and onGetLinkTreeCompleted pushes the stored
     * recommendations into the player UI again.
     */
    private var isReused = false

    /**
     * 视频播放器是否就绪
     */
    private var videoViewReady = false

    /**
     * 网络请求重试次数
     */
    private var retryCount = 0

    private fun concatVideo(pageInfo: String, urls: List<VideoUrlsObj>, headers: MutableMap<String?, String?>) {
        // The playlist has to start with this header line for the concat format to be recognised;
        // each segment then appends a file line and a duration line.
        var listContent = "ffconcat version 1.0"
        for (video in urls) {
            listContent = String.format(Locale.US, "%s\nfile %s\nduration %.3f", listContent, video.url, NumberUtils.parseFloat(video.length) / 1000.0f)
        }
        // The file is named after the page id, so replaying the same link overwrites its earlier
        // playlist instead of creating a new file.
        val filename = "$pageInfo.ffconcat"
        addDisposable(Observable.fromCallable {
            // 将拼接列表写入本地文件，返回文件路径
            val file = File(cacheDir, filename)
            file.writeText(listContent)
            file.absolutePath
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<String>() {
            override fun onNext(fileUrl: String) {
                // Drops the result if the activity is gone or the player has meanwhile been
                // stamped with another link id.
                if (!isActive() || isPageChanged(pageInfo)) {
                    return
                }
                super.onNext(fileUrl)
                val videoUrl = "file://$fileUrl"
                // The position is captured before the source is replaced. A reload of the same
                // link then resumes at that point; only when nothing was played yet is the pending
                // start position used, and it is cleared so it applies once.
                val lastPosition = currentPosition
                mBinding.videoView.setDataResource(videoUrl, headers, false)
                if (lastPosition > 0L) {
                    mBinding.videoView.seekTo(lastPosition)
                } else if (getStartPosition() > 0L) {
                    mBinding.videoView.seekTo(getStartPosition())
                    setStartPosition(0L)
                }
                playVideo()
            }

            override fun onError(e: Throwable) {
                if (!isActive() || isPageChanged(pageInfo)) {
                    return
                }
                super.onError(e)
                // A failure to write the playlist is reported the same way as a missing source.
                showNoResource(pageInfo)
            }
        }))
    }

    /**
     * Observes notch state on an IO thread and, on the main thread, stores it as a Boolean and
     * re-lays out the title area. refreshPostStyle calls this only on a page's first setup, not
     * after resetPage.
     */
    private fun subscribeWindowState() {
        addDisposable(
                StatusBarUtils.observeNotch(window).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                        object : ResultObserver<Any>() {
                        override fun onNext(isVisible: Any) {
                            if (!this@VideoPostPageActivity.isActive()) {
                                return
                            }
                            super.onNext(isVisible)
                            // The emitted value is cast directly, so the notch observable must
                            // emit Boolean values.
                            hasNotchInScreen = isVisible as Boolean
                            refreshTitleView()
                        }
                    })
            )
    }

    /**
     * Query parameters of the page URL, sent with the recommended-videos request. When parsing
     * returns null, an empty map is used instead.
     */
    private fun getRecParams(): Map<String?, String?> {
        return UrlUtils.parseParams(getPageUrl()) ?: HashMap(16)
    }

    /**
     * Scans mPageList for the content key and asks the adapter for the fragment at that index.
     * FragmentStatePagerAdapter.instantiateItem returns the existing fragment for that position or
     * creates one. The result is null when there is no content page or the item is not a
     * PostDetailFragment.
     */
    private val videoContentFragment: PostDetailFragment?
        private get() {
            for (i in mPageList.indices) {
                if (contentPageKey == mPageList[i].key) {
                    val fragment = mPagerAdapter.instantiateItem(mBinding.vp, i)
                    return if (fragment is PostDetailFragment) {
                        fragment
                    } else {
                        null
                    }
                }
            }
            return null
        }

    /**
     * Resolves a playable source for pageInfo. If the response carries url_info, the entry whose
     * key equals "url" (ignoring case) is fetched, and its response body is used as the video URL.
     * The other entries become request headers. Otherwise a direct video_url is played. If neither
     * is present, a no-resource toast is shown.
     */
    private fun getVideoInfo(pageInfo: String) {
        addDisposable(
                ApiClient.getApi().getVideoInfo(pageInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResultObserver<VideoInfoResult<String>>() {
                    override fun onNext(videoInfoObjResult: VideoInfoResult<String>) {
                        if (!isActive() || isPageChanged(pageInfo)) {
                            return
                        }
                        super.onNext(videoInfoObjResult)
                        val params: MutableMap<String?, String?> = HashMap()
                        if (videoInfoObjResult.url_info != null) {
                            // Starts empty, so a url_info without a "url" key fails the isEmpty
                            // check and shows no resource.
                            var fetchUrl: String? = ""
                            for ((key, value) in videoInfoObjResult.url_info) {
                                if ("url".equals(key, true)) {
                                    fetchUrl = value
                                } else {
                                    // Each header value is stored with a leading space, the same
                                    // way startVideo stores headers.
                                    params[key] = " $value"
                                }
                            }
                            if (StringUtils.isEmpty(fetchUrl)) {
                                showNoResource(pageInfo)
                            } else {
                                // The fetched string is wrapped in a fresh VideoInfoObj so it goes
                                // through startVideo like a direct URL. That wrapper carries no
                                // headers or segment lists, so it always takes the single-URL
                                // branch.
                                addDisposable(ApiClient.getRawService(false).fetchUrl(params, fetchUrl, HashMap(16)).map { videoUrl: String ->
                                        val obj = VideoInfoObj()
                                        obj.video_url = videoUrl
                                        obj
                                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                                        object : ResultObserver<VideoInfoObj>() {
                                            override fun onNext(videoInfo: VideoInfoObj) {
                                                if (!isActive() || isPageChanged(pageInfo)) {
                                                    return
                                                }
                                                super.onNext(videoInfo)
                                                startVideo(videoInfo, pageInfo)
                                            }

                                            override fun onError(e: Throwable) {
                                                if (!isActive() || isPageChanged(pageInfo)) {
                                                    return
                                                }
                                                super.onError(e)
                                                showNoResource(pageInfo)
                                            }
                                        }
                                    ))
                            }
                        } else if (videoInfoObjResult.video_url != null) {
                            val obj = VideoInfoObj()
                            obj.video_url = videoInfoObjResult.video_url
                            startVideo(obj, pageInfo)
                        } else {
                            showNoResource(pageInfo)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive() || isPageChanged(pageInfo)) {
                            return
                        }
                        super.onError(e)
                        showNoResource(pageInfo)
                    }
                })
            )
    }

    /**
     * One-time player setup. It locks app bar scrolling, hides the title bar and status bar, turns
     * on looping, and sizes the container to 16:9 of the screen width. It then installs a
     * DanmakuUI with all its listeners, marks the player initialised and loads the source. For
     * example, a 1080 px width gives 1080 × 9 / 16 = 607.5, and adding 0.5 before truncation makes
     * it 608.
     */
    private fun initVideo() {
        toggleVideoScrollable(false)
        toggleStatusBarAndToolBarVisible(false)
        // If the media player does not exist yet, looping is not set here.
        mBinding.videoView.mediaPlayer?.setLooping(true)
        val videoHeight = (DisplayUtils.getScreenWidth(mContext) * 9.0f / 16.0f + 0.5f).toInt()
        val videoViewLayoutParams = mBinding.vgVideo.layoutParams
        if (videoViewLayoutParams.height != videoHeight) {
            videoViewLayoutParams.height = videoHeight
            mBinding.vgVideo.layoutParams = videoViewLayoutParams
        }
        // The current app-wide prompt flag is applied first, then the view follows later changes
        // for as long as this activity's lifecycle is active.
        mBinding.videoView.setNetworkPrompted(IxriLinApplication.sNetworkPrompted.value == true)
        IxriLinApplication.sNetworkPrompted.observe(this) { networkPrompted: Boolean ->
            mBinding.videoView.setNetworkPrompted(networkPrompted)
        }
        // The listeners below are attached only when the current UI is not already a DanmakuUI. A
        // second initVideo call from the retry path therefore does not stack duplicate listeners.
        if (mBinding.videoView.videoUI !is DanmakuUI) {
            mBinding.videoView.setUI(DanmakuUI(mContext))
            val ui = mBinding.videoView.videoUI as DanmakuUI
            // After a successful charge, the result is added to the number on the bottom charge
            // button, with null counting as 0. For example, "12" with a result of 3 becomes "15".
            ui.initChargeInfo(getLinkId(), object : Action<Int> {
                override fun actionT(chargeResult: Int?) {
                    getBottomEditorBar().setChargeBtnState(true)
                    getBottomEditorBar().setChargeBtnText((NumberUtils.parseInt(getBottomEditorBar().chargeText.toString()) + (chargeResult ?: 0)).toString())
                    ToastUtils.show("充电成功")
                }
            })
            val recObj = recVideosObj
            if (recObj != null) {
                ui.addRecVideos(recObj)
            }
            ui.setPortraitShareListener { showShareDialog() }
            // Collect toggles from the player UI send "1" for actionT and "2" for actionF to the
            // content fragment's updateFavour. If there is no content fragment, nothing is sent.
            ui.collectAction = object : BinaryAction<String?> {
                override fun actionT(obj: String?) {
                    setComboCollect(false)
                    val fragment = videoContentFragment
                    fragment?.updateFavour("1", getLinkId())
                }

                override fun actionF(obj: String?) {
                    setComboCollect(false)
                    val fragment = videoContentFragment
                    fragment?.updateFavour("2", getLinkId())
                }
            }
            // Sensor-driven rotation is off. Rotation happens only through these callbacks, which
            // set the requested orientation; the portrait callback changes nothing.
            ui.setAutoRotate(false)
            ui.setOrientationChangeListener(object : OnOrientationChangeListener {
                override fun onLandscape() {
                    this@VideoPostPageActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                override fun onPortrait() {

                }

                override fun onReverseLandscape() {
                    this@VideoPostPageActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            })
            ui.setInteractionListener(object : VideoInteractionListener {
                override fun onNetworkPromptConfirmed() {
                    IxriLinApplication.sNetworkPrompted.setValue(true)
                }

                // Refreshes the author follow button, treating follow_status "1" or "3" as
                // followed, and unlocks scrolling only outside full screen. Entering full screen
                // moves the player through VideoPlayerManager with vgVideo as its container and
                // pads the UI by the notch height. Leaving it restores the status bar for the
                // notch case, restores the 16:9 height and clears the full-screen window flag.
                override fun onFullScreenChanged(isFullscreen: Boolean) {
                    if (mLinkInfoObj != null) {
                        if (mLinkInfoObj?.user != null) {
                            ui.refreshAuthorInfo(
                                "1" == mLinkInfoObj?.follow_status || "3" == mLinkInfoObj?.follow_status
                            )
                        }
                    }
                    toggleVideoScrollable(!isFullscreen)
                    if (isFullscreen) {
                        VideoPlayerManager.getInstance().enterFullScreen(
                            this@VideoPostPageActivity,
                            mBinding.videoView,
                            mBinding.vgVideo,
                            0
                        )
                        (mBinding.videoView.videoUI as DanmakuUI).setHorizontalMargin(
                            StatusBarUtils.getNotchHeight(
                                mContext
                            )
                        )
                    } else {
                        if (!hasNotchInScreen) {
                            StatusBarUtils.setTransparentStatusBar(this@VideoPostPageActivity)
                            StatusBarUtils.showStatusBar(window)
                        } else {
                            StatusBarUtils.setLightMode(this@VideoPostPageActivity, false)
                        }
                        VideoPlayerManager.getInstance().exitFullScreen(this@VideoPostPageActivity)
                        // videoViewLayoutParams and videoHeight are captured from the initVideo
                        // call that created this UI, so the height restored here uses the screen
                        // width measured at that time.
                        if (videoViewLayoutParams.height != videoHeight) {
                            videoViewLayoutParams.height = videoHeight
                            mBinding.vgVideo.layoutParams = videoViewLayoutParams
                        }
                        ContextUtils.setFullScreen(this@VideoPostPageActivity, false)
                    }
                }

                override fun onControlBarVisibilityChanged(visible: Boolean) {
                    // Control bar visibility is mirrored onto the title bar and status bar only
                    // when the player is not full screen and the app bar is fully expanded (offset
                    // 0).
                    if (!mBinding.videoView.isFullScreen() && getAppBarOffset() == 0) {
                        toggleStatusBarAndToolBarVisible(visible)
                    }
                }

                override fun onBackClicked(selectView: View) {
                    // A non-null result from exitFullScreen is taken to mean full screen was left,
                    // so only the status bar is restored. A null result closes the activity.
                    if (VideoPlayerManager.getInstance().exitFullScreen(this@VideoPostPageActivity) != null) {
                        if (!hasNotchInScreen) {
                            StatusBarUtils.setTransparentStatusBar(this@VideoPostPageActivity)
                            StatusBarUtils.showStatusBar(window)
                        } else {
                            StatusBarUtils.setLightMode(this@VideoPostPageActivity, false)
                        }
                    } else {
                        mContext.finish()
                    }
                }
            })
            mBinding.videoView.setCustomStateListener(object : VideoStateListener {
                // If link info never arrived, it is requested again with isRetry set, so
                // onGetLinkTreeCompleted restarts the video. Otherwise only the video source is
                // reloaded.
                override fun onRetry() {
                    if (!this@VideoPostPageActivity.isActive()) {
                        return
                    }
                    if (mLinkInfoObj == null) {
                        isRetry = true
                        getLinkInfo()
                    } else {
                        refreshVideoView()
                    }
                }

                override fun onCompletion() {
                }

                override fun onNetWeak(netWeakEnable: Boolean) {
                }

                override fun onReplay() {
                    refreshVideoView()
                }

                // Scrolling is locked while playing, so the app bar cannot collapse over a running
                // video, and unlocked in every other state.
                override fun onStateChanged(status: PlayerState) {
                    if (status == PlayerState.PLAYING) {
                        toggleVideoScrollable(false)
                    } else {
                        toggleVideoScrollable(true)
                    }
                }
            })
            setVideoShareListener(ui)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionHelper.checkAndroidQPermission(this)
        }
        // Set before refreshVideoView, so callbacks that check videoInitialized already see the
        // player as set up.
        videoInitialized = true
        refreshVideoView()
    }

    /**
     * Chooses a player type and source for the resolved info. A non-empty segment list goes to the
     * IJK player through concatVideo. option_urls alone start nothing. A single URL containing
     * m3u8 goes to the EXO player as HLS, and any other single URL to the IJK player. An empty
     * single URL shows no resource.
     */
    private fun startVideo(videoInfo: VideoInfoObj, pageInfo: String) {
        if (!isActive() || isPageChanged(pageInfo)) {
            return
        }
        val headers: MutableMap<String?, String?> = HashMap()
        if (videoInfo.headers != null) {
            for ((key, value) in videoInfo.headers) {
                // Header values get a leading space, as in getVideoInfo.
                headers[key] = " $value"
            }
        }
        if (videoInfo.video_urls != null && videoInfo.video_urls.size > 0) {
            // setup() is called only when the player type actually changes, so an IJK player that
            // is already set up is reused.
            if (mBinding.videoView.playerType != Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER) {
                mBinding.videoView.setPlayerType(Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER)
                mBinding.videoView.setup()
            }
            concatVideo(pageInfo, videoInfo.video_urls, headers)
        } else if (videoInfo.option_urls != null && videoInfo.option_urls.size > 0) {
            // option_urls 不在此处播放
        } else {
            if (!StringUtils.isEmpty(videoInfo.video_url)) {
                val lastPosition = currentPosition
                if (videoInfo.video_url.matches(".*?.m3u8.*?".toRegex())) {
                    // For HLS, the type is set and setup() runs every time, even if the EXO player
                    // is already active.
                    mBinding.videoView.setPlayerType(Settings.MEDIA_PLAYER_TYPE.EXO_MEDIA_PLAYER)
                    mBinding.videoView.setup()
                    mBinding.videoView.setHlsDataSource(videoInfo.video_url, headers)
                } else {
                    if (mBinding.videoView.playerType != Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER) {
                        mBinding.videoView.setPlayerType(Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER)
                        mBinding.videoView.setup()
                    }
                    mBinding.videoView.setDataResource(videoInfo.video_url, headers, false)
                }
                // Same resume rule as in concatVideo: the last playback position wins over a
                // pending start position, and the start position is cleared after use.
                if (lastPosition > 0L) {
                    mBinding.videoView.seekTo(lastPosition)
                } else if (getStartPosition() > 0L) {
                    mBinding.videoView.seekTo(getStartPosition())
                    setStartPosition(0L)
                }
                playVideo()
            } else {
                showNoResource(pageInfo)
            }
        }
    }

    /**
     * Shows the no-resource toast only while the activity is active and the player still belongs
     * to pageInfo.
     */
    private fun showNoResource(pageInfo: String) {
        if (!isActive() || isPageChanged(pageInfo)) {
            return
        }
        ToastUtils.show(getString(R.string.no_resource))
    }

    /**
     * Reloads the player for the current link; it does nothing until mLinkInfoObj is set. When the
     * link has a user, it fills the DanmakuUI with like count, liked state, author avatar, follow
     * state and title. It then hides the cover and stamps the link id as the player's tag and
     * pageInfo before calling getVideoInfo. isPageChanged compares against that stamp, so it must
     * be set before the request starts.
     */
    private fun refreshVideoView() {
        if (mLinkInfoObj == null) {
            return
        }
        mBinding.videoView.videoUI?.resetUI()

        val ui = mBinding.videoView.videoUI as DanmakuUI?
        val user = mLinkInfoObj?.user
        if (user != null) {
            ui?.setLikeText(mLinkInfoObj?.link_award_num ?: "")
            ui?.setLiked("1" == mLinkInfoObj?.is_award_link)
            ui?.setAuthorAvatar(user)
            ui?.setAuthor(
                object : BinaryAction<Any?> {
                    override fun actionT(e: Any?) {
                        val fragment = videoContentFragment
                        fragment?.followAuthor()
                    }

                    override fun actionF(e: Any?) {
                        LinkRouter.toUserProfile(mContext, user.userid, null).start()
                    }
                }, "1" == mLinkInfoObj?.follow_status || "3" == mLinkInfoObj?.follow_status
            )
            // isLiked() is read as the state after the click: liked adds 1 and unliked subtracts
            // 1. For example, "10" becomes "11" when liked. Without a login the liked flag is
            // flipped back, and in both cases the view is redrawn.
            ui?.setLikeClickListener { buttonView, isChecked ->
                if (UserUtils.checkLogin(mContext)) {
                    val addCount: Int = if (ui.isLiked()) {
                        1
                    } else {
                        -1
                    }
                    ui.setLikeText((NumberUtils.parseInt(ui.getLikeText().toString()) + addCount).toString())
                    clickLike()
                } else {
                    ui.setLiked(!ui.isLiked())
                }
                ui.updateLikeView()
            }
            ui?.setTitle(mLinkInfoObj?.title)
        }

        mBinding.videoView.coverLayer.visibility = View.GONE
        mBinding.videoView.tag = getLinkId()
        mBinding.videoView.pageInfo = getLinkId()
        // A null link id is passed as an empty string.
        getVideoInfo(getLinkId() ?: "")
    }

    /**
     * Positions the title bar below the status bar, or at the top when the screen has a notch. It
     * starts with a transparent title and white icons, then adds an offset listener that fades the
     * bar in as the app bar collapses. The listener always records the offset, but recolours only
     * after playVideo has marked the player ready and while the player is not playing.
     */
    private fun refreshToolBar() {
        if (hasNotchInScreen) {
            mBinding.statusBar.layoutParams.height = 0
            val statusBarParams = mBinding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
            statusBarParams.topMargin = 0
        } else {
            val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(mContext)
            val statusBarLayoutParams = mBinding.statusBar.layoutParams
            statusBarLayoutParams.height = statusBarHeight
            mBinding.statusBar.layoutParams = statusBarLayoutParams
            val toolbarParams = mBinding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
            toolbarParams.topMargin = statusBarHeight
            mBinding.titleBar.layoutParams = toolbarParams
        }
        mBinding.titleBar.setTitle(getPostTitle())
        updateToolBarIcon()
        val transparent = resources.getColor(R.color.transparent)
        val white = resources.getColor(R.color.white)
        mBinding.titleBar.appbarNavButtonView.setColorFilter(white)
        mBinding.titleBar.appbarTitleTextView.setTextColor(transparent)
        mBinding.titleBar.appbarActionButtonView.setColorFilter(white)
        mBinding.titleBar.appbarActionButtonXView.setColorFilter(white)
        mBinding.appbar.addOnOffsetChangedListener(
            object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    setAppBarOffset(Math.abs(verticalOffset))
                    if (!videoViewReady) {
                        return
                    }
                    if (mBinding.videoView.mediaPlayer != null && mBinding.videoView.mediaPlayer!!.getPlayerState() == PlayerState.PLAYING) {
                        return
                    }
                    var backgroundColor: Int
                    var titleColor: Int
                    var navColor: Int
                    val statusBar: Boolean
                    // progress is the collapsed fraction, for example 300 / 600 = 0.5. When
                    // totalScrollRange is 0, the float division gives NaN or infinity, and the
                    // explicit range check below sends that case to the transparent branch.
                    val progress = getAppBarOffset() * 1f / appBarLayout!!.totalScrollRange
                    // The progress is in [0,1]
                    if (progress <= 0.2f || appBarLayout.totalScrollRange == 0) {
                        backgroundColor = resources.getColor(R.color.transparent)
                        titleColor = resources.getColor(R.color.transparent)
                        navColor = resources.getColor(R.color.white)
                        statusBar = false
                    } else {
                        statusBar = true
                        // Between 0.2 and 0.3, progress * 10 - 2 maps the range onto 0..1 for
                        // ArgbEvaluator. For example, 0.25 gives 0.5, a colour halfway from
                        // transparent to white. Above 0.3 the final colours are used.
                        backgroundColor = if (progress <= 0.3f) {
                            (ArgbEvaluator().evaluate(
                                progress * 10 - 2,
                                resources.getColor(R.color.transparent),
                                resources.getColor(R.color.white)
                            ) as Int)
                        } else {
                            resources.getColor(R.color.white)
                        }
                        if (progress <= 0.3f) {
                            titleColor = (ArgbEvaluator().evaluate(
                                progress * 10 - 2,
                                resources.getColor(R.color.transparent),
                                resources.getColor(R.color.text_primary_color)
                            ) as Int)
                        } else {
                            titleColor = resources.getColor(R.color.text_primary_color)
                        }
                        if (progress <= 0.3f) {
                            navColor = (ArgbEvaluator().evaluate(
                                progress * 10 - 2, resources.getColor(
                                    R.color.white
                                ), resources.getColor(R.color.text_primary_color)
                            ) as Int)
                        } else {
                            navColor = resources.getColor(R.color.text_primary_color)
                        }
                    }
                    // Any collapse brings the title bar and status bar back. This stays false for
                    // NaN progress.
                    if (progress > 0f) {
                        toggleStatusBarAndToolBarVisible(true)
                    }
                    mBinding.titleBar.setBackgroundColor(backgroundColor)
                    mBinding.statusBar.setBackgroundColor(backgroundColor)
                    // The light status bar mode follows the fade only on screens without a notch.
                    if (!hasNotchInScreen) {
                        StatusBarUtils.setLightMode(mContext, statusBar)
                    }
                    mBinding.titleBar.appbarNavButtonView.setColorFilter(navColor)
                    mBinding.titleBar.appbarTitleTextView.setTextColor(titleColor)
                    mBinding.titleBar.appbarActionButtonView.setColorFilter(navColor)
                    mBinding.titleBar.appbarActionButtonXView.setColorFilter(navColor)
                }
            }
        )
    }

    /**
     * Pushes stored recommendations into the player UI after resetPage. The cast requires that
     * initVideo has already installed a DanmakuUI.
     */
    private fun setRecVideosToUi() {
        val ui = mBinding.videoView.videoUI as DanmakuUI
        val recObj = recVideosObj
        if (recObj != null) {
            ui.addRecVideos(recObj)
        }
    }

    /**
     * Wires the player's end-of-video share menu. Each channel reports two click events and then
     * delegates to the comments fragment, so sharing does nothing when there is no comments page.
     * Forwarding requires a login, and copying puts share_url on the clipboard only when it is
     * non-empty.
     */
    private fun setVideoShareListener(ui: DanmakuUI) {
        ui.setShareListener(object : ShareListener {
            override fun onShareWechat() {
                ClickFilter.reportEvent("video_videodetail_end_share_click")
                ClickFilter.reportEvent("shareWechatSession")
                val fragment = getCommentsFragment()
                fragment?.shareToWechat()
            }

            override fun onShareQQ() {
                ClickFilter.reportEvent("video_videodetail_end_share_click")
                ClickFilter.reportEvent("shareQQFriend")
                val fragment = getCommentsFragment()
                fragment?.shareToQQ()
            }

            override fun onShareQZone() {
                ClickFilter.reportEvent("video_videodetail_end_share_click")
                ClickFilter.reportEvent("shareQZone")
                val fragment = getCommentsFragment()
                fragment?.shareToQZone()
            }

            override fun onShareWeibo() {
                ClickFilter.reportEvent("video_videodetail_end_share_click")
                ClickFilter.reportEvent("shareSinaWeibo")
                val fragment = getCommentsFragment()
                fragment?.shareToWeibo()
            }

            override fun onForward() {
                if (UserUtils.checkLogin(mContext)) {
                    PostForwardRequest.post(
                        mContext, null, null, getLinkId(), StringBuilder(
                            mLinkInfoObj?.description ?: ""
                        ), null, null
                    )
                }

            }

            override fun onCopyLink() {
                if (!StringUtils.isEmpty(mLinkInfoObj?.share_url)) {
                    val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val mClipData = ClipData.newPlainText(null, mLinkInfoObj?.share_url)
                    cm.setPrimaryClip(mClipData)
                    ToastUtils.show(mContext.getString(R.string.copy_link_successful))
                }
            }

            override fun onShareWechatTimeline() {
                ClickFilter.reportEvent("video_videodetail_end_share_click")
                ClickFilter.reportEvent("shareWechatTimeLine")
                val fragment = getCommentsFragment()
                fragment?.shareToWechatTimeline()
            }
        })
    }

    /**
     * videoViewReady stays true afterwards, and it enables the app bar colour listener in
     * refreshToolBar.
     */
    private fun playVideo() {
        mBinding.videoView.start()
        videoViewReady = true
    }

    /**
     * INVISIBLE keeps the title bar's layout space. The system status bar is shown or hidden only
     * without a notch, because with a notch refreshTitleView draws a black view in its place.
     */
    private fun toggleStatusBarAndToolBarVisible(visible: Boolean) {
        if (visible) {
            mBinding.titleBar.visibility = View.VISIBLE
            if (!hasNotchInScreen) {
                StatusBarUtils.showStatusBar(window)
            }
        } else {
            mBinding.titleBar.visibility = View.INVISIBLE
            if (!hasNotchInScreen) {
                StatusBarUtils.hideStatusBar(window)
            }
        }
    }

    /**
     * Scrollable mode lets the app bar collapse until only the pinned title bar remains.
     * Non-scrollable mode clears all scroll flags, so the app bar stays fully expanded. The layout
     * params are reassigned so each change takes effect.
     */
    private fun toggleVideoScrollable(scrollable: Boolean) {
        LogUtils.printLog("cqtest", "scrollable$scrollable")
        if (scrollable) {
            var layoutParams = mBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
            mBinding.collapsingToolbar.layoutParams = layoutParams

            var params1 = mBinding.titleBar.layoutParams as CollapsingToolbarLayout.LayoutParams
            params1.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN) //1
            mBinding.titleBar.layoutParams = params1
        } else {
            var layoutParams = mBinding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            layoutParams.setScrollFlags(0)
            mBinding.collapsingToolbar.layoutParams = layoutParams

            var params1 = mBinding.titleBar.layoutParams as CollapsingToolbarLayout.LayoutParams
            params1.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF) //0
            mBinding.titleBar.layoutParams = params1
        }
    }

    /**
     * Rebuilds the title bar icons. The more button appears unless the link type is "18" or "19",
     * and even then it appears when related_status has content_type "roll_room". Without link
     * info, only the back arrow is set and no padding is applied.
     */
    private fun updateToolBarIcon() {
        mBinding.titleBar.reset()
        mBinding.titleBar.setNavigationIcon(mContext.resources.getDrawable(R.drawable.common_arrow_single_10x18))

        val pd = getPostLinkInfo() ?: return
        val isShowRight = (!("18" == getLinkType() || "19" == getLinkType()) || (pd.related_status != null && "roll_room" == pd.related_status.content_type))
        if ("3" != getLinkType() && "14" != getLinkType() && "18" != getLinkType() && "19" != getLinkType()) {
            "20" == getLinkType()
        }
        if (isShowRight) {
            mBinding.titleBar.setActionIcon(R.drawable.common_more)
            mBinding.titleBar.setActionIconOnClickListener { showMoreDialog() }
        }
        mBinding.titleBar.appbarActionButtonView.setPadding(DisplayUtils.dp2px(mContext, 7f), 0, DisplayUtils.dp2px(mContext, 14f), 0)
        mBinding.titleBar.appbarActionButtonXView.setPadding(DisplayUtils.dp2px(mContext, 7f), 0, DisplayUtils.dp2px(mContext, 7f), 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun registerEvents() {
        // The bottom bar's own share button is hidden; sharing goes through the listener set in
        // refreshPostStyle.
        getBottomEditorBar().initPostPageMode()
        getBottomEditorBar().setShareBtnVisible(false)
        registerBottomBarEvents()
    }

    /**
     * 判断播放器当前的页面是否已不是 pageInfo
     */
    private fun isPageChanged(pageInfo: String): Boolean {
        // A player without a pageInfo stamp counts as changed, so callbacks that arrive before
        // refreshVideoView stamps a link id are ignored.
        return mBinding.videoView.pageInfo == null || mBinding.videoView.pageInfo.toString() != pageInfo
    }

    /**
     * Playback position from the media player, or 0 when there is no player. It is used for
     * resuming and returned to the caller in finish.
     */
    val currentPosition: Long
        get() = if (mBinding.videoView.mediaPlayer != null) {
            mBinding.videoView.mediaPlayer!!.getCurrentPosition()
        } else {
            0L
        }

    override fun onLinkActionCompleted(errorCode: String?, showError: Boolean) {
        if (isPageClosed()) {
            return
        }
        // Delegates error display to the bottom bar, passing a scroll-to-comments action that is a
        // no-op here.
        getBottomEditorBar().onActionCompleted(errorCode) { scrollToComments(null) }
    }

    /**
     * Reuses this activity for another link. It clears the per-link state and resets the player
     * while keeping its settings, and builds a new link request, marked as a comment thread when
     * root_comment_id is non-empty. It then rebuilds the pager and reloads. Because mLinkInfoObj
     * is null at this point, refreshVideoView inside refreshPostStyle returns early, and the video
     * starts only after the new link tree arrives. firstLoad "1" makes that arrival take the full
     * setup path.
     */
    fun resetPage(data: BBSLinkObj) {
        setFirstLoad("1")
        isReused = true
        setLinkTreeResult(null)
        setLinkExtra(null)
        setLinkTag(null)
        setLinkInfoObj(null)
        setAlreadyFavoured(false)
        setCharged(false)
        setComboDone(false)
        retryCount = 0

        mBinding.videoView.reset()
        // The player's settings are applied again after reset so the new link plays with the same
        // configuration.
        mBinding.videoView.mediaPlayer?.setSettings(mBinding.videoView.mSettings)

        val h = BBSLinkHelper.getLinkRequest(
            mContext, data,
            (!StringUtils.isEmpty(data.root_comment_id))
        )
        setLinkRequest(h)
        initPagerAdapter()
        parseLinkRequest()
        mBinding.vp.adapter = mPagerAdapter

        refreshPostStyle()
        getLinkInfo()
        loadExtraData()
    }

    /**
     * Always false, so target-comment requests and editor callbacks never move the pager here.
     */
    override fun scrollToComments(errorTag: String?): Boolean {
        return false
    }

    override fun clickCollect() {
        setComboCollect(false)
        val fragment = videoContentFragment
        fragment?.collectLink()
    }

    override fun clickLike() {
        val fragment = videoContentFragment
        fragment?.likeLink()
    }

    /**
     * Maps the content key to a video-content fragment and every other key to a comments fragment.
     * The comments tab title is the label plus the comment count, shrunk from index 2 to the end.
     * getItemPosition returns POSITION_NONE for comments fragments, so notifyDataSetChanged
     * recreates them, while the content fragment keeps its default position.
     */
    override fun initPagerAdapter() {
        setPagerAdapter(object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                val key = mPageList[i].key
                return if (contentPageKey == key) {
                    PostDetailFragment.newInstance("page_style_video_content")
                } else {
                    PostDetailFragment.newInstance("page_style_video_comments")
                }
            }

            override fun getCount(): Int {
                return mPageList.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                val key = mPageList[position].key
                return if (contentPageKey == key) {
                    getString(R.string.video)
                } else {
                    val spanString =
                        SpannableStringBuilder(getString(R.string.comment) + " ")
                    if (mLinkInfoObj?.comment_num != null) {
                        spanString.append(mLinkInfoObj?.comment_num)
                    }
                    spanString.setSpan(RelativeSizeSpan(0.71428573f), 2, spanString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanString
                }
            }

            override fun getItemPosition(`object`: Any): Int {
                if (`object` is PostDetailFragment) {
                    val parentPageTag = `object`.pageStyle
                    if (parentPageTag.contains("comments")) {
                        return POSITION_NONE
                    }
                }
                return super.getItemPosition(`object`)
            }
        })
    }

    /**
     * Like-and-collect combo, applied before the request returns. The like count goes up by one,
     * for example "7" becomes "8". If the link was not already favoured, it is marked favoured
     * too, and alreadyFavoured records which case applied so resetButtonState can undo only what
     * was added. The request's onError calls resetButtonState to roll everything back.
     */
    override fun combo() {
        if (!UserUtils.checkLogin(mContext) || !isActive() || mLinkInfoObj == null) {
            return
        }
        getBottomEditorBar().setLikeBtnCheckState(true, true)
        // The like text is parsed with toInt, so it must hold a plain integer.
        val addNum = (getBottomEditorBar().likeText.toString().toInt() + 1).toString()
        getBottomEditorBar().setLikeBtnText(addNum)
        getBottomEditorBar().setLikeBtnCheckState(true, false)
        mLinkInfoObj!!.is_award_link = "1"
        mLinkInfoObj!!.link_award_num = addNum

        if (isFavourLink()) {
            setAlreadyFavoured(true)
        } else {
            setAlreadyFavoured(false)
            mLinkInfoObj!!.is_favour = "1"
            getBottomEditorBar().setCollectBtnCheckState(true, true)
        }

        val fragment = videoContentFragment
        if (fragment != null) {
            fragment.onComboLiked()
            if (!isAlreadyFavoured()) {
                fragment.onComboFavoured()
            }
        }
        setComboDone(true)

        // The charge count is bumped only when the charge button is shown and the author is not
        // the current user. An empty count becomes "0" instead of being incremented.
        if (getBottomEditorBar().isChargeBtnVisible() && getAuthorId() != UserUtils.getUserId()) {
            getBottomEditorBar().setChargeBtnState(true)
            val oldChargeNum = getBottomEditorBar().chargeText.toString()
            getBottomEditorBar().setChargeBtnText(if ("" == oldChargeNum) "0" else (oldChargeNum.toInt() + 1).toString())
        }
        addDisposable(
            ApiClient.getApi().likeLinkCombo(getLinkId(), getPageSource()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(linkVoteResultResult: Result<*>) {
                        if (!isActive()) {
                            return
                        }
                        super.onNext(linkVoteResultResult)
                        if (!StringUtils.isEmpty(linkVoteResultResult.msg)) {
                            ToastUtils.show(linkVoteResultResult.msg)
                        }
                    }

                    // The rollback runs before the base error handling, so the buttons are
                    // restored even if that handling reports the error.
                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }
                        resetButtonState()
                        super.onError(e)
                    }

                    override fun onComplete() {
                        if (!isActive()) {
                            return
                        }
                        super.onComplete()
                    }
                })
        )
    }

    /**
     * Besides the base handling, the like state is mirrored onto the player UI, but only while it
     * is in full screen.
     */
    override fun onUpdateLinkOptUpView(isAward: String?, linkAwardNum: String?) {
        super.onUpdateLinkOptUpView(isAward, linkAwardNum)
        val isLiked = if (("3" == getLinkType() || "14" == getLinkType())) "1" == isAward else "1" == isAward
        if (mBinding.videoView.isFullScreen()) {
            val ui = mBinding.videoView.videoUI as DanmakuUI
            ui.setLikeText(linkAwardNum)
            ui.setLiked(isLiked)
        }
    }

    override fun onUpdateFavourLinkView(isFavour: String?) {
        super.onUpdateFavourLinkView(isFavour)
        (mBinding.videoView.videoUI as DanmakuUI?)?.isCollected = "1" == isFavour
    }

    /**
     * Returns the playback position and the viewing time to the caller. The duration is
     * getViewDuration() plus whole seconds since getEnterTime(). For example, 95,400 ms elapsed
     * adds 95.
     */
    override fun finish() {
        val timeIn = ((System.currentTimeMillis() - getEnterTime()) / 1000).toInt()
        val intent = Intent()
        intent.putExtra("extra_data_current_position", currentPosition)
        intent.putExtra("extra_data_duration", getViewDuration() + timeIn)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * Resets the editor, adds the new comment to the comments fragment when that fragment is
     * active, clears attached images and the draft, and reports completion. It then offers the
     * push dialog when the result's push_state is "1".
     */
    override fun onCommentSucceed(result: BBSFloorCommentObj?) {
        getBottomEditorBar().setEditAddCY(false)
        getBottomEditorBar().setCYIconColor(R.color.text_secondary_color)
        val fragment = getCommentsFragment()
        if (fragment?.isActive == true) {
            addCommentToFragment(fragment, result)
        }
        getBottomEditorBar().imgPathList.clear()
        getBottomEditorBar().mUploadImgShowerAdapter?.setImgList(getBottomEditorBar().imgPathList)
        setCommentDraft("")
        onLinkActionCompleted("action_comment", true)
        clearEditorState()
        // 是否设置回帖提示时弹窗
        if (result != null && result.reply_push_state != null) {
            if ("1" == result.reply_push_state.push_state) {
                DialogUtils.showPushDialog(mContext, "type_comment", null)
            }
        }
    }

    /**
     * Handles a loaded link tree. When firstLoad was "1", it fills mLinkInfoObj and author data
     * and redirects non-video links to their own page. It then sets up the bottom bar, cover,
     * player and hints. firstLoad is reset to "0", so later tree loads skip that setup. They take
     * the retry branch only while isRetry is set. In every case, reward info and the tree are
     * passed on to active fragments.
     */
    override fun onGetLinkTreeCompleted(
        result: BBSLinkTreeResult<BBSLinkTreeObj?>?,
        video_url: String?
    ) {
        val isVideo = "1" == getFirstLoad()
        setFirstLoad("0")
        setLinkTreeResult(result)
        if (isVideo && result != null && result.result != null && result.result!!.link != null) {
            setLinkInfoObj(result.result!!.link)
            if (mLinkInfoObj?.user != null && mLinkInfoObj?.user?.userid != null) {
                setAuthorId(mLinkInfoObj?.user?.userid ?: "")
            }
            setLinkTag(mLinkInfoObj?.link_tag)
            // has_video "1" takes precedence, so a link of a news or wiki type that has a video
            // still stays on this page.
            val type = when {
                "1" == mLinkInfoObj?.has_video -> {
                    PostPageFactory.PostType.VIDEO
                }
                BBSLinkHelper.isNewsType(getLinkType()) -> {
                    PostPageFactory.PostType.WEB_NEWS
                }
                BBSLinkHelper.isWikiType(getLinkType()) -> {
                    PostPageFactory.PostType.WIKI
                }
                else -> {
                    PostPageFactory.PostType.NORMAL
                }
            }
            // finish() does not return from this method, so the bottom bar and player setup below
            // still runs after the redirect.
            if (type != PostPageFactory.PostType.VIDEO) {
                Log.d("cqtest", "Not VIDEO 2")
                PostPageFactory.startPostPage(mContext, type, result.result!!.link, getExtraParams())
                finish()
            }
            getBottomEditorBar().setChargeBtnVisible("1" == mLinkInfoObj?.is_article)

            getBottomEditorBar().setCollectBtnVisible(true)
            getBottomEditorBar().setLikeBtnVisible("20" != getLinkType())
            ImageLoader.loadImage(
                if (mLinkInfoObj?.video_info != null) mLinkInfoObj?.video_info?.thumb else mLinkInfoObj?.video_thumb,
                mBinding.videoView.cover
            )
            // initVideo has usually already run through refreshPostStyle on first setup; this call
            // covers the case where it has not.
            if (!videoInitialized) {
                initVideo()
            }
            if (isReused) {
                setRecVideosToUi()
            }
            // A comment count that parses to 0 gets the "no comments" hint; any other value is
            // shown inside the hint text.
            if (NumberUtils.parseInt(mLinkInfoObj?.comment_num) == 0) {
                getBottomEditorBar().setDefaultEditTextHint("评论(暂无评论)")
            } else {
                getBottomEditorBar().setDefaultEditTextHint(
                    "评论(已有" + mLinkInfoObj?.comment_num + "条评论)"
                )
            }
            updateCommentDisabled(mLinkInfoObj?.disable_comment)
            refreshLinkState()
            getBottomEditorBar().setLikeBtnText(
                mLinkInfoObj?.link_award_num ?: "0"
            )
            refreshBottomBar()
            getBottomEditorBar().hideAddImg = false
            if (getBottomEditorBar().hideAddImg) {
                getBottomEditorBar().setAddImgVisible(false)
            }
        } else {
            // Retry path: takes the link from the result if none is stored, reloads the cover, and
            // either reloads the source or sets the player up for the first time, then clears the
            // flag.
            if (isRetry) {
                if ((mLinkInfoObj == null && result?.result != null)) {
                    setLinkInfoObj(result.result!!.link)
                }
                ImageLoader.loadImage(
                    if (mLinkInfoObj?.video_info != null) mLinkInfoObj?.video_info?.thumb else mLinkInfoObj?.video_thumb,
                    mBinding.videoView.cover
                )
                if (videoInitialized) {
                    refreshVideoView()
                } else {
                    initVideo()
                }
                isRetry = false
            }
        }

        // Runs on every tree load; when there is no link info, null is passed.
        val videoUI = mBinding.videoView.videoUI as DanmakuUI?
        videoUI?.updateRewardInfo(mLinkInfoObj?.donate)

        val contentFragment = videoContentFragment
        if (contentFragment?.isActive == true) {
            contentFragment.onLinkTreeLoaded(result)
        }
        val fragment = getCommentsFragment()
        if (fragment?.isActive == true) {
            fragment.onLinkTreeLoaded(result)
        }
        showContentNormal()
    }

    /**
     * Finds the comments page by key. It returns null when comments are disabled or the adapter
     * returns something other than a PostDetailFragment.
     */
    override fun getCommentsFragment(): PostDetailFragment? {
        for (i in mPageList.indices) {
            if ("page_video_comments" == mPageList[i].key) {
                val fragment = mPagerAdapter.instantiateItem(mBinding.vp, i)
                if (fragment !is PostDetailFragment) {
                    break
                }
                return fragment
            }
        }
        return null
    }

    override fun getLinkInfo() {
        // Always requests the link tree with the same fixed arguments; the result arrives in
        // onGetLinkTreeCompleted.
        requestLinkTree(
            null, "1", "30",
            null, "0", "0", null
        )
    }

    /**
     * Reloads page structure, link data and extras. The player restarts only when it is not
     * already playing.
     */
    override fun onFragmentRefresh() {
        refreshPostStyle()
        getLinkInfo()
        loadExtraData()
        if (!mBinding.videoView.isPlaying()) {
            mBinding.videoView.restart()
        }
    }

    /**
     * Rebuilds the page list: always the content page, plus the comments page when comments are
     * enabled. Sharing is disabled for link types "3", "14", "18", "19" and "20". On first setup
     * it starts the notch subscription and initialises the player; after resetPage it only
     * refreshes the video.
     */
    override fun refreshPostStyle() {
        val list: MutableList<KeyDescObj> = ArrayList()
        val descObj = KeyDescObj()
        descObj.key = contentPageKey
        list.add(descObj)
        if (isCommentsEnabled()) {
            val commentObj = KeyDescObj()
            commentObj.key = "page_video_comments"
            list.add(commentObj)
            setHasCommentsPage(true)
        }
        getBottomEditorBar().enableShare =
            !(("3" == getLinkType() || "14" == getLinkType() || "18" == getLinkType() || "19" == getLinkType()
                    || "20" == getLinkType()))
        if (getBottomEditorBar().enableShare) {
            getBottomEditorBar().setShareOnClickListener { showShareDialog() }
        }
        if (!isReused) {
            subscribeWindowState()
            initVideo()
        } else {
            refreshVideoView()
        }
        // The list is swapped and the adapter notified after the player work above. Comments
        // fragments are recreated because getItemPosition returns POSITION_NONE for them.
        mPageList.clear()
        mPageList.addAll(list)
        mPagerAdapter.notifyDataSetChanged()
        if (!isReused) {
            refreshTitleView()
        }
        if (!StringUtils.isEmpty(getTargetCommentId())) {
            // scrollToComments is a no-op here, so a target comment id does not move the pager.
            scrollToComments(null)
        }
    }

    /**
     * Back handling in priority order: the player UI first, then the open editor mask, then
     * leaving full screen through VideoPlayerManager. The default behaviour runs only if none of
     * them handled it.
     */
    override fun onBackPressed() {
        val videoUI: BaseUI? = mBinding.videoView.videoUI as DanmakuUI?
        var handled = false
        if (videoUI == null || !videoUI.handleBackPressed()) {
            if (getBottomEditorBar().mask.visibility == View.VISIBLE) {
                dismissEditor()
                handled = true
            } else if (VideoPlayerManager.getInstance().handleBackPressed(this) != null) {
                handled = true
            }
        } else {
            handled = true
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    /**
     * Without a notch, the status bar is made transparent and shown. With a notch, any previous
     * status bar view is replaced by a black one. The base title bar is hidden in favour of the
     * app bar's own title bar, which refreshToolBar lays out, and the tabs are bound to the pager.
     */
    override fun refreshTitleView() {
        if (!hasNotchInScreen) {
            StatusBarUtils.setTransparentStatusBar(this)
            StatusBarUtils.showStatusBar(window)
        } else {
            StatusBarUtils.setLightMode(this, false)
            StatusBarUtils.clearStatusBarView(getContentRootView() as ViewGroup)
            StatusBarUtils.addStatusBarView(
                resources.getColor(R.color.black), getContentRootView() as ViewGroup,
                null
            )
        }
        mBinding.appbar.visibility = View.VISIBLE
        mTitleBar.visibility = View.GONE
        mTitleBarDivider.visibility = View.GONE
        refreshToolBar()
        mBinding.tabLayout.setupWithViewPager(mBinding.vp)
    }

    /**
     * Setup order: base data, then the adapter and link request, then the connectivity receiver
     * and the pager adapter. refreshPostStyle creates the player UI before getLinkInfo is called,
     * so the link tree can find a DanmakuUI when it arrives.
     */
    override fun installViews() {
        initData()
        initPagerAdapter()
        parseLinkRequest()
        networkStateReceiver = NetworkStateReceiver()
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        mBinding.vp.adapter = mPagerAdapter
        refreshPostStyle()
        getLinkInfo()
        loadExtraData()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Logs each orientation request, including those made by the player's orientation
        // listener.
        super.setRequestedOrientation(requestedOrientation)
        Log.d("cqtest", "旋转屏幕： $requestedOrientation")
    }

    /**
     * Requests recommended videos with a fixed count of 30 and the page URL's parameters. On
     * success the result is stored, pushed to the player UI if it is initialised (otherwise
     * initVideo picks it up later), passed to the content fragment, and the retry counter is
     * reset. On failure the content fragment gets null.
     */
    fun loadRecommendVideos(offset: Int) {
        addDisposable(
            ApiClient.getApi().getRecommendVideos(getPageSource(), getLinkId(), offset, 30, getRecParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                    object : ResultObserver<Result<BBSRecommendVideosObj>>() {
                    override fun onNext(bbsRecommendVideosObjResult: Result<BBSRecommendVideosObj>) {
                        if (!isActive()) {
                            return
                        }
                        super.onNext(bbsRecommendVideosObjResult)
                        recVideosObj = bbsRecommendVideosObjResult.result
                        if (videoInitialized) {
                            (mBinding.videoView.videoUI as DanmakuUI).addRecVideos(recVideosObj)
                        }
                        val fragment: PostDetailFragment? = videoContentFragment
                        fragment?.setRecommendVideos(recVideosObj)
                        retryCount = 0
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) {
                            return
                        }
                        super.onError(e)
                        // Each failure retries from offset 0 while fewer than three retries have
                        // been made. Counting 0, 1, 2 gives three extra requests before it stops.
                        // resetPage also resets the counter.
                        if (retryCount < 3) {
                            loadRecommendVideos(0)
                            retryCount++
                        }
                        val fragment: PostDetailFragment? = videoContentFragment
                        fragment?.setRecommendVideos(null)
                    }
                })
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        Log.d("HVideoPlayer", "___________________重建______________________________")
        // After recreation, link info is requested again through the retry path if it is missing;
        // otherwise the video source is reloaded.
        if (mLinkInfoObj == null) {
            isRetry = true
            getLinkInfo()
        } else {
            refreshVideoView()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("HVideoPlayer", "Activity Pause")
        // The player UI's receivers are registered in onResume and unregistered here, so they are
        // active only while the activity is in the foreground.
        if (mBinding.videoView.videoUI is BaseUI) {
            Log.d("HVideoPlayer", "unregister On Pause")
            (mBinding.videoView.videoUI as BaseUI).unregisterReceivers(mContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // A player that is still playing on resume re-enables the app bar colour listener.
        if (mBinding.videoView.isPlaying()) {
            videoViewReady = true
        }
        Log.d("HVideoPlayer", "Activity Resume")
        if (mBinding.videoView.videoUI is BaseUI) {
            Log.d("HVideoPlayer", "register On Resume")
            (mBinding.videoView.videoUI as BaseUI).registerReceivers(mContext)
        }
    }

    override fun onStop() {
        // Playback is stopped whenever the activity leaves the screen.
        mBinding.videoView.stopPlayback()
        super.onStop()
    }

    override fun onUpdateUserFollowStatusView(follow: BBSUserInfoObj?, follow_status: String?) {
        super.onUpdateUserFollowStatusView(follow, follow_status)
        (mBinding.videoView.videoUI as DanmakuUI).isFollowedAuthor =
            follow_status != null && (follow_status == "1" || follow_status == "3")
    }

    override fun onDestroy() {
        // The network receiver is unregistered only if installViews created it. Playback and UI
        // receivers are released before the base class is destroyed.
        val receiver = networkStateReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        mBinding.videoView.stopPlayback()
        if (mBinding.videoView.videoUI is BaseUI) {
            Log.d("HVideoPlayer", "unregister On Destroy")
            (mBinding.videoView.videoUI as BaseUI).unregisterReceivers(mContext)
        }
        super.onDestroy()
    }

    /**
     * Undoes a failed combo. The stored award count drops by one but not below 0 (for example "0"
     * stays "0"), while the bottom bar's text is decremented without a floor. The favour state is
     * undone only when the combo added it, and the charge count is decremented under the same
     * conditions used when it was raised.
     */
    override fun resetButtonState() {
        // Uses !!, so this assumes link info is present, as it is when combo starts the request.
        mLinkInfoObj!!.is_award_link = "0"
        val removeNum = mLinkInfoObj!!.link_award_num.toInt() - 1
        mLinkInfoObj!!.link_award_num = Math.max(removeNum, 0).toString()
        getBottomEditorBar().setLikeBtnCheckState(false, false)
        getBottomEditorBar().setLikeBtnText((getBottomEditorBar().likeText.toString().toInt() - 1).toString())
        if (!isAlreadyFavoured()) {
            setComboDone(false)
            mLinkInfoObj!!.is_favour = "2"
            getBottomEditorBar().setCollectBtnCheckState(false, false)
        }
        if (getBottomEditorBar().isChargeBtnVisible() && getAuthorId() != UserUtils.getUserId()) {
            getBottomEditorBar().setChargeBtnText((getBottomEditorBar().chargeText.toString().toInt() - 1).toString())
            if (!getBottomEditorBar().isChargeBtnChecked() && mLinkInfoObj!!.battery != null) {
                getBottomEditorBar().setChargeBtnState(false)
            }
        }
        val fragment: PostDetailFragment? = videoContentFragment
        if (fragment != null) {
            fragment.resetButtonState()
        }
    }

    override fun onPostScrolled(
        fragment: PostDetailFragment?,
        requestcode: Int,
        errorMsg: String?,
        errorCode: String?
    ) {
        // DO NOTHING
    }

    /**
     * 网络变化广播接收器
     */
    inner class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive before the player is set up are ignored.
            if (!videoInitialized) {
                return
            }
            mBinding.videoView.mediaPlayer?.onNetworkChanged(this@VideoPostPageActivity)
        }
    }
}
