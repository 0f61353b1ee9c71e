/*
 * Wraps the base VideoView with one concrete player backend and maps that player's events onto the
 * attached UI layer. setup() releases any previous player and builds an IjkPlayer,
 * AndroidMediaPlayer or ExoPlayer from playerType, then passes in mSettings and the live flag. The
 * setDataResource and setHlsDataSource methods feed a source into that player and start preparing
 * it. Info, error, network and state callbacks, registered once from the init block, drive videoUI
 * (loading, error, controller) and can force the state LiveData to STOPPED. mRetryCount is shared
 * by the error path (backoff delay), checkToRetry (attempt limit) and the info path (reset once
 * playback renders).
 */
package com.elneren.xiaoheihe.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.MutableLiveData

import com.elneren.xiaoheihe.videoplayer.config.ERROR_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.config.INFO_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.config.NETWORK_INFO
import com.elneren.xiaoheihe.videoplayer.config.Settings
import com.elneren.xiaoheihe.videoplayer.config.VideoDataSource
import com.elneren.xiaoheihe.videoplayer.config.MediaFileDataSource
import com.elneren.xiaoheihe.videoplayer.config.PlayerState
import com.elneren.xiaoheihe.videoplayer.gestures.FullScreenGestureListener
import com.elneren.xiaoheihe.videoplayer.players.IjkPlayer
import com.elneren.xiaoheihe.videoplayer.players.ExoPlayer
import com.elneren.xiaoheihe.videoplayer.players.AndroidMediaPlayer
import com.elneren.xiaoheihe.videoplayer.ui.PlayerStateListener
import com.elneren.xiaoheihe.videoplayer.interfaces.VideoUI
import com.elneren.xiaoheihe.videoplayer.interfaces.CustomStateListener
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener
import com.elneren.xiaoheihe.videoplayer.view.VideoView
import com.elneren.xiaoheihe.videoplayer.view.ui.BaseUI

import java.io.File
import java.util.HashMap

import kotlin.math.pow

import com.elneren.xiaoheihe.R

/**
 * 自定义的VideoView，封装了部分内部逻辑
 */
@SuppressLint("ClickableViewAccessibility")
class HVideoView : VideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Built in the init block before any player exists; setup() passes it to every new player, and
     * setDataResource reads its media-data-source flag.
     */
    val mSettings: Settings

    //自定义手势
    private val gestureListener: FullScreenGestureListener?
    var mRetryCount = 0 //重试次数
    private var volumeGestureEnable = false //音量调节手势
    private var brightnessGestureEnable = false //亮度调节手势
    private var progressGestureEnable = false //进度调节手势

    /**
     * Null while no player has been set up; otherwise it is whatever source the player last
     * recorded.
     */
    val currentDataResource: VideoDataSource?
        get() = mediaPlayer?.getVideoDataSource()

    /**
     * 播放中断时尝试重试
     * @return 是否发起了重试
     */
    override fun checkToRetry(): Boolean {
        // A retry needs three things: a connected network, fewer than five attempts so far, and a
        // listener to carry it out. Example: with the count at 2 and the network up, the count
        // becomes 3 and the method returns true.
        if (isNetworkAvailable && mRetryCount < 5 && customStateListener != null) {
            mRetryCount++
            customStateListener!!.onRetry()
            return true
        } else if (mRetryCount == 0 || mRetryCount == 5) {
            videoUI?.showError(ERROR_TYPE_CODE.NETWORK_ERROR)
            (mediaPlayer?.getPlayerStateLiveData() as MutableLiveData<PlayerState>).setValue(PlayerState.STOPPED)
        }
        return false
    }

    /**
     * 更新全屏状态
     */
    fun updateFullScreenState() {
        // Applies the current full-screen flag again and ties gesture handling to it, so
        // brightness, volume and seek gestures work only in full screen.
        setFullScreen(isFullScreen)
        gestureListener?.enableGesture(isFullScreen)
    }

    /**
     * 初始化封面为play图标
     */
    override fun initCover() {
        val coverImage = ImageView(context)
        coverImage.setImageResource(R.drawable.ic_play_button_large)
        // The icon is not clickable, so taps reach the cover layer's own click listener and become
        // onCoverClicked.
        coverImage.isClickable = false
        coverImage.isFocusable = false
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        coverLayer.addView(coverImage, params)
        coverLayer.setOnClickListener { v -> onCoverClick(v) }
    }

    override fun initDanmaku() {
        // Passes a null provider to the base view.
        setDanmakuProvider(null)
    }

    /**
     * Called from the init block, so these observers are registered once per view and outlive
     * player swaps done by setup().
     */
    override fun initObserverAndListener() {
        Log.d("HVideoPlayer", "Init Observers")
        initNetworkObserver()
        initVideoInfoObserver()
        initVideoErrorObserver()
        initPlayerStateListener()
    }

    /**
     * 释放资源对象
     */
    public override fun release() {
        // The base release runs before pageInfo is cleared and the UI is released.
        super.release()
        pageInfo = null
        videoUI?.release()
    }

    override fun initUI() {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // Uses BaseUI as the default UI. It fills the UI layer and copies this view's visibility;
        // setUI can replace it later.
        videoUI = BaseUI(context)
        (videoUI as VideoUI).setVideoView(this)
        uiLayer.addView(videoUI as FrameLayout, params)
        uiLayer.visibility = visibility
        (videoUI as FrameLayout).visibility = visibility
    }

    private fun onCoverClick(view: View) {
        customStateListener?.onCoverClicked()
    }

    private fun initNetworkObserver() {
        setNetworkInfoObserver { networkInfo: NETWORK_INFO? ->
            when (networkInfo) {
                NETWORK_INFO.WIFI -> {
                    Log.d("HVideoPlayer", "WIFI连接 NETWORK_INFO_WIFI_CONNECTED")
                    // On Wi-Fi, play resumes in two cases: the cover is showing or the player is
                    // prepared, but it is not already playing; or it is paused and was playing
                    // just before the pause.
                    if (((isCover || playerState == PlayerState.PREPARED)
                                    && playerState != PlayerState.PLAYING)
                    // 暂停中 且暂停前处于播放状态
                            || (playerState == PlayerState.PAUSED && mediaPlayer?.getLastPlayerState() == PlayerState.PLAYING)) {
                        videoUI?.continuePlay()
                    }
                    // The UI receives 0 for Wi-Fi and 1 for a cellular connection.
                    if (videoUI is BaseUI) {
                        (videoUI as BaseUI).setNetworkInfo(0)
                    }
                }

                NETWORK_INFO.MOBILE, NETWORK_INFO.GEN5, NETWORK_INFO.GEN4, NETWORK_INFO.GEN3, NETWORK_INFO.GEN2 -> {
                    Log.d("HVideoPlayer", "WIFI连接断开 NETWORK_INFO_WIFI_DISCONNECTED")
                    if (videoUI is BaseUI) {
                        (videoUI as BaseUI).setNetworkInfo(1)
                    }
                    // Live streams keep playing on cellular; only on-demand video is stopped or
                    // warned about.
                    if (!isLive) {
                        // A cover that is up while playback runs is removed and playback stops.
                        // The position is then stored as the start position, so the next start
                        // continues from there.
                        if (isCover && isPlaying) {
                            Log.d("HVideoPlayer", "移除视频封面")
                            coverLayer.visibility = View.GONE
                            stop()
                            mediaPlayer?.setStartPosition(mediaPlayer?.getCurrentPosition() ?: 0L)
                        }
                        // Any state other than STOPPED shows the Wi-Fi-lost notice in place of the
                        // cover.
                        if (playerState != PlayerState.STOPPED) {
                            Log.d("HVideoPlayer", "移除视频封面")
                            coverLayer.visibility = View.GONE
                            videoUI?.showInfo(INFO_TYPE_CODE.WIFI_DISCONNECTED)
                        }
                    }
                }

                // With no network at all, playback stops and the state is forced to STOPPED,
                // whether or not the player reported it.
                NETWORK_INFO.NONE -> {
                    Log.d("HVideoPlayer", "无网络 NETWORK_INFO_NONE")
                    stop()
                    videoUI?.showError(ERROR_TYPE_CODE.INTERNET_DISCONNECTED)
                    (mediaPlayer?.getPlayerStateLiveData() as MutableLiveData<PlayerState>).setValue(PlayerState.STOPPED)
                }

                else -> Log.d("HVideoPlayer", "未知状态" + " NETWORK_INFO_UNKNOWN")
            }
        }
    }

    private fun initPlayerStateListener() {
        Log.d("HVideoPlayer", "初始化播放状态Listener")
        // Started and resumed both call onPlayButtonClicked, so the UI treats them the same way.
        // Stopped, buffering, completed and error do nothing here.
        playerStateListener = object : PlayerStateListener {
            override fun onStarted() {
                Log.d("HVideoPlayer", "OnStarted")
                videoUI?.onPlayButtonClicked()
            }

            override fun onPaused() {
                //暂停播放
                videoUI?.pausePlayback()
            }

            override fun onStopped() {}
            override fun onPrepared() {
                videoUI?.hideLoading()
                videoUI?.enable(true)
                Log.d("HVideoPlayer", "OnPrepared")
                // Shows the controller with 3000 as its timeout argument once the player is
                // prepared.
                videoUI?.showController(3000)
            }

            override fun onBuffering() {}
            override fun onResumed() {
                videoUI?.onPlayButtonClicked()
            }

            override fun onCompleted() {}
            override fun onError() {}
        }
    }

    private fun initVideoErrorObserver() {
        // Only the Ijk and Exo backends are handled; errors from AndroidMediaPlayer fall through
        // with no UI reaction.
        setVideoErrorObserver { info ->
            if (mediaPlayer is IjkPlayer) {
                Log.d("HVideoPlayer", "收到视频错误！！！！！！！！！！！！！！！！！！！！！！！")
                // Preparation is cleared and the controller hidden before the code is examined, so
                // every error path below starts from the same UI state.
                setPreparing(false)
                videoUI?.hideController()
                // The Ijk codes follow the MediaPlayer error names in the logs. Timeout, malformed
                // and unlisted codes stop playback with an error shown. Server-died,
                // progressive-playback, unknown, unsupported and IO codes go to the backoff retry
                // instead.
                when (info.getWhat()) {
                    -110 -> {
                        Log.d("HVideoPlayer", "视频错误: TIMED_OUT")
                        videoUI?.showError(ERROR_TYPE_CODE.ERROR_TIME_OUT)
                        (mediaPlayer?.getPlayerStateLiveData() as MutableLiveData<PlayerState>).setValue(PlayerState.STOPPED)
                    }

                    100 -> {
                        Log.d("HVideoPlayer", "视频错误: SEVER_DIED")
                        scheduleRetry()
                    }

                    200 -> {
                        Log.d("HVideoPlayer", "视频错误: NOT_VALID_FOR_PROGRESSIVE_PLAYBACK")
                        scheduleRetry()
                    }

                    1 -> {
                        Log.d("HVideoPlayer", "视频错误: UNKNOWN")
                        scheduleRetry()
                    }

                    -1010 -> {
                        Log.d("HVideoPlayer", "视频错误: UNSUPPORTED")
                        scheduleRetry()
                    }

                    -1007 -> {
                        Log.d("HVideoPlayer", "视频错误: MALFORMED")
                        videoUI?.showError(ERROR_TYPE_CODE.UNKNOWN)
                        (mediaPlayer?.getPlayerStateLiveData() as MutableLiveData<PlayerState>).setValue(PlayerState.STOPPED)
                    }

                    -1004 -> {
                        Log.d("HVideoPlayer", "视频错误: IO")
                        scheduleRetry()
                    }

                    else -> {
                        Log.d("HVideoPlayer", "视频错误: What -> " + info.getWhat() + "  Ext -> " + info.getExt())
                        videoUI?.showError(ERROR_TYPE_CODE.UNKNOWN)
                        (mediaPlayer?.getPlayerStateLiveData() as MutableLiveData<PlayerState>).setValue(PlayerState.STOPPED)
                    }
                }
            } else if (mediaPlayer is ExoPlayer) {
                Log.d("HVideoPlayer", "收到视频错误！！！！！！！！！！！！！！！！！！！！！！！")
                setPreparing(false)
                videoUI?.hideController()
                // For Exo every error code, listed or not, goes to the backoff retry; the cases
                // differ only in what they log.
                when (info.getWhat()) {
                    0 -> {
                        Log.d("HVideoPlayer", "视频错误: IO_ERROR")
                        scheduleRetry()
                    }

                    1 -> {
                        Log.d("HVideoPlayer", "视频错误: LOADING_ERROR")
                        scheduleRetry()
                    }

                    else -> {
                        Log.d("HVideoPlayer", "视频错误: " + info.getWhat())
                        scheduleRetry()
                    }
                }
            }
        }
    }

    private fun scheduleRetry() {
        // Does nothing when there is no UI or the UI has no handler.
        val handler = videoUI?.getHandler() ?: return
        // Message 3 is posted only when none is already pending, so a burst of errors schedules a
        // single retry.
        if (!handler.hasMessages(3)) {
            // 按重试次数指数递增延迟
            var delay = 2.0.pow(mRetryCount.toDouble()).toLong() * 1000
            // After the fifth attempt the message is posted at once with a general error shown,
            // instead of waiting 32000 ms.
            if (mRetryCount == 5) {
                delay = 0
                videoUI?.showError(ERROR_TYPE_CODE.UNKNOWN)
            }
            Log.d("HVideoPlayer", "将在" + delay + "秒后重试")
            handler.sendEmptyMessageDelayed(3, delay)
        }
    }

    private fun initVideoInfoObserver() {
        // As with errors, only the Ijk and Exo backends react; other players' info events are
        // ignored.
        setVideoInfoObserver { info ->
            if (mediaPlayer is IjkPlayer) {
                Log.d("HVideoPlayer", "收到视频信息************************")
                when (info.getWhat()) {
                    10005 -> Log.d("HVideoPlayer", "开启输入 MEDIA_INFO_OPEN_INPUT:")
                    10006 -> Log.d("HVideoPlayer", "寻找流信息 MEDIA_INFO_FIND_STREAM_INFO:")
                    10007 -> Log.d("HVideoPlayer", "打开内容 MEDIA_INFO_COMPONENT_OPEN:")

                    901 -> Log.d("HVideoPlayer", "不支持字幕 MEDIA_INFO_UNSUPPORTED_SUBTITLE")
                    902 -> Log.d("HVideoPlayer", "字幕请求超时 MEDIA_INFO_SUBTITLE_TIMED_OUT")
                    // Video rendering start, audio rendering start (10002) and buffering end (702)
                    // count as recovered playback. They clear loading and set the retry count back
                    // to 0, so the next failure starts again from a one-second delay.
                    3 -> {
                        Log.d("HVideoPlayer", "开始视频渲染 MEDIA_INFO_VIDEO_RENDERING_START")
                        videoUI?.hideLoading()
                        videoUI?.hideError()
                        mRetryCount = 0
                    }

                    701 -> {
                        Log.d("HVideoPlayer", "开始缓冲 MEDIA_INFO_BUFFERING_START")
                        videoUI?.showLoading()
                    }

                    702 -> {
                        Log.d("HVideoPlayer", "缓冲结束 MEDIA_INFO_BUFFERING_END")
                        videoUI?.hideLoading()
                        mRetryCount = 0
                    }

                    703 -> Log.d("HVideoPlayer", "网络带宽 MEDIA_INFO_NETWORK_BANDWIDTH" + info.getExt())
                    800 -> Log.d("HVideoPlayer", "交叉存取异常 MEDIA_INFO_BAD_INTERLEAVING")
                    801 -> Log.d("HVideoPlayer", "不可拖动 MEDIA_INFO_NOT_SEEKABLE")
                    802 -> Log.d("HVideoPlayer", "meta数据更新 MEDIA_INFO_METADATA_UPDATE")
                    700 -> Log.d("HVideoPlayer", "MEDIA_INFO_VIDEO_TRACK_LAGGING")
                    10001 -> Log.d("HVideoPlayer", "视频方向更改 MEDIA_INFO_VIDEO_ROTATION_CHANGED:" + info.getExt())
                    10002 -> {
                        Log.d("HVideoPlayer", "开始音频渲染 MEDIA_INFO_AUDIO_RENDERING_START:")
                        videoUI?.hideLoading()
                        videoUI?.hideError()
                        mRetryCount = 0
                    }

                    10003 -> Log.d("HVideoPlayer", "开始音频解码 MEDIA_AUDIO_DECODED_START:")
                    10004 -> Log.d("HVideoPlayer", "开始视频解码 MEDIA_INFO_VIDEO_DECODED_START:")
                    10008 -> Log.d("HVideoPlayer", "开始视频跳转渲染 MEDIA_INFO_VIDEO_SEEK_RENDERING_START:")

                    10009 -> Log.d("HVideoPlayer", "开始音频跳转渲染 MEDIA_INFO_AUDIO_SEEK_RENDERING_START:")
                    10100 -> Log.d("HVideoPlayer", "精确跳转完成 MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE:")
                    else -> Log.d("HVideoPlayer", "未知类型： " + info.getWhat() + " : " + info.getExt())
                }
            } else if (mediaPlayer is ExoPlayer) {
                Log.d("HVideoPlayer", "收到视频信息EXO************************")
                // Exo info codes 0 to 4 mark loading start, loading end, loading cancel, render
                // start and playing. Any other code is ignored.
                when (info.getWhat()) {
                    0 -> {
                        Log.d("HVideoPlayer", "开始loading ExoPlayer")
                        val player = mediaPlayer
                        // A load that starts while already playing shows no spinner.
                        if (player != null && !player.isPlaying) {
                            videoUI?.showLoading()
                        }
                    }

                    1 -> {
                        Log.d("HVideoPlayer", "loading结束 ExoPlayer")
                        if (isPlaying) {
                            videoUI?.hideLoading()
                        }
                        // Loading end always resets the retry count, even when the spinner stays
                        // up because playback has not resumed.
                        mRetryCount = 0
                    }

                    2 -> {
                        Log.d("HVideoPlayer", "loading取消 ExoPlayer")
                        // Unlike loading end, a cancelled load resets the retry count only while
                        // playing.
                        if (isPlaying) {
                            videoUI?.hideLoading()
                            mRetryCount = 0
                        }
                    }

                    3 -> {
                        Log.d("HVideoPlayer", "开始视频渲染 ExoPlayer")
                        videoUI?.hideLoading()
                        videoUI?.hideError()
                        mRetryCount = 0
                    }

                    4 -> {
                        Log.d("HVideoPlayer", "状态：正在播放")
                        videoUI?.hideLoading()
                    }
                }
            }
        }
    }

    fun isBrightnessGestureEnable(): Boolean {
        return brightnessGestureEnable
    }

    @get:SuppressLint("MissingPermission")
    val isNetworkAvailable: Boolean
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            // True only when an active network exists and reports itself connected.
            return !(info == null || !info.isConnected)
        }

    fun isProgressGestureEnable(): Boolean {
        return progressGestureEnable
    }

    fun isVolumeGestureEnable(): Boolean {
        return volumeGestureEnable
    }

    private fun handleTouch(gestureDetector: GestureDetector, owner: HVideoView, v: View, event: MotionEvent): Boolean {
        // The GestureDetector gets the event first. The full-screen listener's own onTouch sees
        // only the events the detector did not consume.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        return owner.gestureListener!!.onTouch(v, event)
    }

    var bitrate: Long
        /**
         * 获取当前视频的码率
         */
        get() = bitrateValue
        /**
         * 设置码率，仅对ExoPlayer生效
         */
        set(bitrate) {
            // On a player other than Exo the call is ignored and the stored value stays as it was.
            if (mediaPlayer !is ExoPlayer) {
                return
            }
            // A value of zero or less is stored but never sent to the player. Example: setting 0
            // on Exo makes the getter return 0 and leaves the player's bitrate unchanged.
            if (bitrate > 0) {
                mediaPlayer?.setBitrate(bitrate)
            }
            bitrateValue = bitrate
        }
    private var bitrateValue: Long = 0

    var origin: ViewGroup? = null

    /**
     * The getter reads the view's real layoutParams, falling back to a MATCH_PARENT pair when
     * there are none. The setter maps null to that same default and also applies it to this view.
     */
    var params: ViewGroup.LayoutParams? = null
        get() = layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        set(params) {
            val value = params
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            field = value
            layoutParams = value
        }

    override fun setup() {
        Log.d("HVideoPlayer", "Setup")
        // The base setup runs before the old player is released and the new one is built.
        super.setup()
        mediaPlayer?.release()

        // The choice of backend covers every player type, so after this call a player always
        // exists.
        mediaPlayer = when (playerType) {
            Settings.MEDIA_PLAYER_TYPE.IJK_MEDIA_PLAYER -> IjkPlayer(
                context
            )

            Settings.MEDIA_PLAYER_TYPE.ANDROID_MEDIA_PLAYER -> AndroidMediaPlayer(
                context
            )

            Settings.MEDIA_PLAYER_TYPE.EXO_MEDIA_PLAYER -> ExoPlayer(
                context
            )
        }
        // Settings and the live flag go to the new player before initVideo runs.
        mediaPlayer?.setSettings(mSettings)
        mediaPlayer?.setLive(isLive)
        updateFullScreenState()
        // initVideo runs last, once the new player has its settings and the full-screen state is
        // in place.
        initVideo()
    }

    fun setBrightnessGestureEnable(brightnessGestureEnable: Boolean) {
        this.brightnessGestureEnable = brightnessGestureEnable
        gestureListener?.isBrightnessGestureEnable = brightnessGestureEnable
    }

    /** A feed row's listener, told of the end, each state, a cover tap (retry) and a retry. */
    fun setCustomStateListener(listener: CustomStateListener) {
        // Adapts the caller's interface. Replay is reported as another retry, and weak-network
        // events are dropped.
        setCustomStateListener(object : VideoStateListener {
            override fun onRetry() = listener.onRetry()
            override fun onCompletion() = listener.onCompleted()
            override fun onNetWeak(netWeakEnable: Boolean) {}
            override fun onReplay() = listener.onRetry()
            override fun onStateChanged(status: PlayerState) = listener.onTargetState(status)
            override fun onCoverClicked() = listener.onClickCover()
        })
    }

    fun setDataResource(uriStr: String, headers: Map<String?, String?>?, isLive: Boolean) {
        Log.d("HVideoPlayer", "originURL: $uriStr")
        val uri = Uri.parse(uriStr)
        setDataResource(uri, headers, isLive)
    }

    fun setHlsDataSource(uriStr: String, headers: Map<String?, String?>?) {
        Log.d("HVideoPlayer", "originURL: $uriStr")
        // Only Exo gets a true HLS source, prepared at once without the data-source bookkeeping or
        // loading indicator done by setDataResource. Any other player loads the URL as a normal
        // non-live source.
        if (mediaPlayer is ExoPlayer) {
            Log.d("HVideoPlayer", "HLS DATA")
            (mediaPlayer as ExoPlayer).setHlsSource(Uri.parse(uriStr), headers)
            prepare()
        } else {
            Log.d("HVideoPlayer", "NORMAL DATA")
            val uri = Uri.parse(uriStr)
            setDataResource(uri, headers, false)
        }
    }

    fun setProgressGestureEnable(progressGestureEnable: Boolean) {
        this.progressGestureEnable = progressGestureEnable
        gestureListener?.isProgressGestureEnable = progressGestureEnable
    }

    fun setUI(ui: BaseUI) {
        // The old UI is detached and released before the new one is attached, so two UIs never
        // share the UI layer.
        uiLayer.removeAllViews()
        videoUI?.release()
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        videoUI = ui
        (videoUI as VideoUI).setVideoView(this)
        uiLayer.addView(videoUI as FrameLayout, params)
        uiLayer.visibility = visibility
        (videoUI as FrameLayout).visibility = visibility
        uiLayer.invalidate()
    }

    fun setVolumeGestureEnable(volumeGestureEnable: Boolean) {
        this.volumeGestureEnable = volumeGestureEnable
        gestureListener?.isVolumeGestureEnable = volumeGestureEnable
    }

    fun setDataResource(uri: Uri, headers: Map<String?, String?>?, isLive: Boolean) {
        // A player is created on demand if setup() has not run yet.
        if (mediaPlayer == null) {
            setup()
        }
        try {
            // The recorded source always gets a map, empty when headers is null, while the player
            // call below receives headers exactly as given.
            val videoDataSource = VideoDataSource("", uri, headers ?: HashMap())
            val schema = uri.scheme
            // The file-backed path is used only when all of these hold: Android M or later, the
            // media-data-source setting on, an Ijk player, and a local URI (no scheme or "file").
            // In that case the file is handed straight to the inner Ijk player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSettings.isUsingMediaDataSource() && mediaPlayer is IjkPlayer && (TextUtils.isEmpty(
                    schema
                ) || schema.equals("file", ignoreCase = true))
            ) {
                val mediaFileDataSource = MediaFileDataSource(File(uri.path))
                (mediaPlayer as IjkPlayer).ijkPlayer.setDataSource(mediaFileDataSource)
            } else {
                mediaPlayer?.setDataSource(context, VideoDataSource("", uri, headers))
            }
            mediaPlayer?.setVideoDataSource(videoDataSource)
            // The data-source list is cleared and then holds exactly one entry, the new source.
            mediaPlayer?.getDataSourceList()?.clear()
            mediaPlayer?.getDataSourceList()?.add(videoDataSource)
            videoUI?.showLoading()
            prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kotlin runs this block after the superclass constructor and after the field initializers
     * above it, which is why the gesture flags are still false here.
     */
    init {
        mSettings = Settings(context)
        gestureListener = FullScreenGestureListener(
            this,
            volumeGestureEnable,
            brightnessGestureEnable,
            progressGestureEnable
        )
        val gestureDetector = GestureDetector(context, gestureListener)
        // All touches on the view go through handleTouch, which sends them to the gesture detector
        // before the full-screen listener.
        setOnTouchListener { v: View, event: MotionEvent ->
            handleTouch(
                gestureDetector,
                this,
                v,
                event
            )
        }
        initObserverAndListener()
    }
}
