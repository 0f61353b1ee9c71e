/*
 * Shows the time left in the playing video over the player, along with loading, error and Wi-Fi
 * prompt layers, all as one VideoUiLayer. Assigning videoView subscribes to the player's network
 * speed and player state. A STARTED state shows the countdown and starts a main-thread loop that
 * pushes the current position into a LiveData every 400 ms. That LiveData's observer is tied to
 * the host activity's lifecycle and redraws the remaining time. uiStateCode is shared by the
 * callbacks: showError sets it to -1, which makes showInfo and resume return early until
 * showPaused sets it back to 0.
 */
package com.elneren.hbview.video

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.elneren.hbview.R
import com.torridor.video.core.PlayerLog
import com.torridor.video.core.infomation.PlayerState
import com.torridor.videoview.config.ErrorCode
import com.torridor.videoview.config.InfoCode
import com.torridor.videoview.config.PlayMode
import com.torridor.videoview.sensor.OrientationHelper
import com.torridor.videoview.tool.ActivityUtils
import com.torridor.videoview.tool.TimeFormatter
import com.torridor.videoview.tool.VideoPlayerManager
import com.torridor.videoview.widget.AbsVideoView
import com.elneren.xiaoheihe.databinding.LayoutBinding
import com.torridor.video.core.infomation.StateObserver
import com.elneren.hbview.video.controller.VideoUiLayer

class CountDownUI(context: Context) : FrameLayout(context), VideoUiLayer {

    /**
     * Inflated without a parent, then attached in init with MATCH_PARENT on both axes.
     */
    protected var mBinding: LayoutBinding = LayoutBinding.inflate(LayoutInflater.from(context))

    private var loadingAnimation: AnimationDrawable? = null
    private var muted = false
    private var clickListener: View.OnClickListener? = null

    /**
     * Each assignment runs bindObservers against the new view. A null view subscribes nothing.
     */
    override var videoView: AbsVideoView? = null
        set(videoView) {
            field = videoView
            bindObservers()
        }
    private val orientationHelper = OrientationHelper()
    /**
     * The helper is bound only if videoView is already set when this is assigned, so set videoView
     * first; otherwise the orientation helper stays unbound.
     */
    var orientationChangeListener: OrientationHelper.OrientationChangeListener? = null
        set(orientationChangeListener) {
            field = orientationChangeListener
            if (videoView != null && field != null) {
                orientationHelper.bind(context, videoView!!, field!!)
            }
        }

    /**
     * Holds the latest playback position in ms. updateProgress writes it and the observer
     * registered in observeLifecycle reads it.
     */
    private var positionLiveData: MutableLiveData<Long> = MutableLiveData()
    /**
     * Runs on the main looper, so handling a message may touch views. MSG_UPDATE_PROGRESS reposts
     * itself every 400 ms, so once started the loop keeps going, even while countDownText is
     * hidden, until release or reset clears the queue.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_PROGRESS -> {
                    updateProgress()
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 400)
                }
                MSG_PLAY -> videoView?.retry()
                MSG_HIDE_CONTROLS -> hideControls()
            }
        }
    }

    /**
     * Both animations pulse between 0.4 and full alpha; configureAnimations makes each one 300 ms
     * long, infinite and reversing.
     */
    val alphaAnimatorLeft = AlphaAnimation(0.4f, 1.0f)
    val alphaAnimatorRight = AlphaAnimation(1.0f, 0.4f)

    init {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(mBinding.root, params)
        mBinding.root.visibility = VISIBLE
        initialize()
        visibility = VISIBLE
        mBinding.contentLayout.visibility = VISIBLE
        // The countdown observer is registered only here, once per instance, so it lives as long
        // as the host activity's lifecycle no matter how often videoView changes.
        observeLifecycle()
    }

    /**
     * The argument is the playback position, not a duration. Remaining time is getDuration() minus
     * it: 60000 ms total at position 15000 formats a 45000 ms remainder. getDuration is read fresh
     * on each call.
     */
    private fun updateCountDown(duration: Long) {
        mBinding.countDownText.requestLayout()
        mBinding.countDownText.text = TimeFormatter.formatTime(getDuration() - duration)
    }

    private fun retryOnNetworkError(v: View) {
        videoView?.retry()
    }

    private fun retryOnTimeout(v: View) {
        videoView?.retry()
    }

    private fun retryOnDisconnect(v: View) {
        videoView?.retry()
    }

    private fun retryOnUnknownError(v: View) {
        videoView?.retry()
    }

    private fun hideWifiPrompt() {
        mBinding.infoLayout.visibility = GONE
    }

    /**
     * Publishes only when the duration is known (> 0), so no remainder is drawn before the media
     * is in playback state.
     */
    private fun updateProgress() {
        val position = currentPosition
        if (getDuration() > 0) {
            positionLiveData.setValue(position)
        }
    }

    /**
     * Returns 0 unless the view is in playback state; a null anywhere in the chain also gives 0.
     */
    private val currentPosition: Long
        get() = if (videoView?.isInPlaybackState() == true) videoView?.getMediaPlayer()?.getCurrentPosition()
            ?.toLong() ?: 0L else 0L

    private fun getDuration(): Long {
        return if (videoView?.isInPlaybackState() == true) {
            videoView?.getMediaPlayer()?.getDuration()?.toLong() ?: 0L
        } else 0L
    }

    private fun configureAnimations() {
        // 初始化动画
        alphaAnimatorLeft.duration = 300
        alphaAnimatorRight.duration = 300
        alphaAnimatorLeft.repeatCount = Animation.INFINITE
        alphaAnimatorRight.repeatCount = Animation.INFINITE
        alphaAnimatorLeft.fillAfter = false
        alphaAnimatorRight.fillAfter = false
        alphaAnimatorLeft.repeatMode = Animation.REVERSE
        alphaAnimatorRight.repeatMode = Animation.REVERSE
    }

    private fun initialize() {
        setupViews()
        configureAnimations()
    }

    private fun setupViews() {
    }

    private fun bindObservers() {
        bindNetworkSpeed()
        bindPlayerState()
    }

    /**
     * Subscribes only when the host activity is a LifecycleOwner, although the owner itself is not
     * passed to subscribe.
     */
    private fun bindNetworkSpeed() {
        val lifecycleOwner = ActivityUtils.getActivity(context)
        if (lifecycleOwner is LifecycleOwner) {
            videoView?.getNetworkSpeedObservable()?.apply {
                PlayerLog.getInstance().logVerbose("SimpleUI:注册网速监听")
                subscribe(object : StateObserver<Long> {
                    override fun onChanged(value: Long) {
                        mBinding.networkSpeed.text = TimeFormatter.formatNetworkSpeed(value)
                    }
                })
            }
        }
    }

    private fun bindPlayerState() {
        videoView?.getMediaPlayer()?.getPlayerStateObservable()?.apply {
            PlayerLog.getInstance().logVerbose("SimpleUI:注册播放状态监听")
            // Any state other than STARTED hides the countdown but does not remove the pending
            // progress messages.
            subscribe(object : StateObserver<PlayerState> {
                override fun onChanged(value: PlayerState) {
                    if (value == PlayerState.STARTED) {
                        mBinding.countDownText.visibility = VISIBLE
                        uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
                    } else mBinding.countDownText.visibility = INVISIBLE
                }
            })
        }
    }

    // 宿主 Activity 为 LifecycleOwner 时才观察播放进度
    private fun observeLifecycle() {
        val lifecycleOwner = ActivityUtils.getActivity(context)
        if (lifecycleOwner is LifecycleOwner) {
            // LiveData delivers only while the activity is at least STARTED. Values posted while
            // it is stopped collapse to the latest one, which is delivered when the activity
            // returns.
            positionLiveData.observe(lifecycleOwner, Observer<Long> { updateCountDown(it) })
        }
    }

    override fun isMuted(): Boolean {
        return muted
    }

    /**
     * Stops playback and sets uiStateCode to -1, which blocks showInfo and resume until showPaused
     * runs. Each listed code wires retryButton to videoView.retry(); any other code leaves the
     * previous message and listener in place.
     */
    override fun showError(code: ErrorCode) {
        videoView?.stopPlayback()
        uiStateCode = -1
        mBinding.errorLayout.visibility = VISIBLE
        mBinding.contentLayout.visibility = GONE
        when (code) {
            ErrorCode.NETWORK_ERROR -> {
                mBinding.errorMessage.text = resources.getString(R.string.error_network_error)
                mBinding.retryButton.text = resources.getString(R.string.retrieve)
                mBinding.retryButton.setOnClickListener { retryOnNetworkError(it) }
            }
            ErrorCode.ERROR_TIME_OUT -> {
                mBinding.errorMessage.text = context.resources.getString(R.string.error_timeout)
                mBinding.retryButton.text = resources.getString(R.string.retrieve)
                mBinding.retryButton.setOnClickListener { retryOnTimeout(it) }
            }
            ErrorCode.INTERNET_DISCONNECTED -> {
                mBinding.errorMessage.text = resources.getString(R.string.error_network_none)
                mBinding.retryButton.text = resources.getString(R.string.retrieve)
                mBinding.retryButton.setOnClickListener { retryOnDisconnect(it) }
            }
            ErrorCode.UNKNOWN -> {
                mBinding.errorMessage.text = context.resources.getString(R.string.error_unknown)
                mBinding.retryButton.text = resources.getString(R.string.retrieve)
                mBinding.retryButton.setOnClickListener { retryOnUnknownError(it) }
            }
            else -> { // 可忽略
            }
        }
    }

    override fun showInfo(code: InfoCode) {
        PlayerLog.getInstance().logWarning("显示信息 stateCode = $uiStateCode")
        if (uiStateCode == -1) {
            return
        }
        // Set before hideLoading runs, so hideLoading's reset from 1 to 0 does not apply and the
        // state stays 2.
        uiStateCode = 2
        when (code) {
            InfoCode.WIFI_DISCONNECTED -> {
                hideLoading()
                videoView?.setNetworkPrompted(true)
                VideoPlayerManager.lazyInstance().setNetworkPrompted(true)
                mBinding.infoMessage.text = resources.getString(R.string.error_wifi_disconnected)
                mBinding.infoLayout.visibility = VISIBLE
                // Posted on the view's own queue, not on uiHandler, so release and reset do not
                // cancel the hide.
                postDelayed({ hideWifiPrompt() }, 2000)
            }
            else -> {  }
        }
    }

    override fun release() {
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun reset() {
        // Drops the pending progress loop and any queued retry or hide messages before hiding the
        // controls.
        uiHandler.removeCallbacksAndMessages(null)
        hideControls()
    }

    override fun hideControls() {
        mBinding.controlsLayout.visibility = GONE
    }

    /**
     * Returns early in the error state. Otherwise it either restarts a player already in playback
     * state, or asks it to prepare with autoplay and shows loading; the loading path leaves
     * uiStateCode at 1 rather than the 0 set just above.
     */
    override fun resume() {
        PlayerLog.getInstance().logVerbose("Continue Play")
        if (uiStateCode == -1) {
            return
        }
        hideControls()
        showControls(5000L)
        uiStateCode = 0
        if (videoView?.isInPlaybackState() == true) {
            videoView?.start()
        } else {
            videoView?.getMediaPlayer()?.setAutoPlay(true)
            videoView?.prepare()
            showLoading()
        }
    }

    override fun showLoading() {
        // Buffering during playback shows the network speed. An initial load, or any load while in
        // the error state, shows the hint text instead.
        if (videoView?.getPlayerState() == PlayerState.STARTED && uiStateCode != -1) { // 播放中转入缓冲
            mBinding.networkSpeed.visibility = VISIBLE
            mBinding.loadingHint.visibility = GONE
        } else {
            mBinding.networkSpeed.visibility = GONE
            mBinding.loadingHint.visibility = VISIBLE
        }
        mBinding.loadingLayout.visibility = VISIBLE
        // Assumes loadingImage holds an AnimationDrawable; any other drawable makes this cast
        // throw ClassCastException.
        loadingAnimation = mBinding.loadingImage.drawable as AnimationDrawable
        if (!loadingAnimation!!.isRunning) {
            loadingAnimation?.start()
        }
        uiStateCode = 1
        PlayerLog.getInstance().logVerbose("显示加载中。。。")
    }

    override fun hideLoading() {
        mBinding.loadingLayout.visibility = GONE
        loadingAnimation = mBinding.loadingImage.drawable as AnimationDrawable
        // The state drops from 1 to 0 only when the animation was running. If it was already
        // stopped, uiStateCode keeps its value.
        if (loadingAnimation!!.isRunning) {
            if (uiStateCode == 1) {
                uiStateCode = 0
            }
            loadingAnimation?.stop()
        }
    }

    override fun start() {
        mBinding.countDownText.visibility = VISIBLE
    }

    /**
     * The only path here that clears the -1 error state. It swaps the error layout back to the
     * content layout.
     */
    override fun showPaused() {
        uiStateCode = 0
        mBinding.errorLayout.visibility = GONE
        mBinding.contentLayout.visibility = VISIBLE
    }

    companion object {
        const val MSG_UPDATE_PROGRESS = 1
        const val MSG_PLAY = 2
        const val MSG_HIDE_CONTROLS = 3
    }

    override fun setPlayMode(mode: PlayMode) {

    }

    override fun setTitle(title: CharSequence?) {

    }

    override fun setControllerEnabled(enabled: Boolean) {

    }

    override fun showControls(timeout: Long) {

    }

    override fun setWindowAttributes(params: WindowManager.LayoutParams) {

    }

    override fun setCurrentPosition(position: Long) {

    }
    override fun setPlayIndex(indexLong: Int) {

    }
    override fun updateTime(position: Long, duration: Long) {

    }
    override fun setBufferProgress(percent: Int) {

    }
    override fun setScaleType(index: Int) {

    }

    /**
     * As used in this class: -1 means error shown, 0 normal, 1 loading, and 2 info prompt shown.
     */
    override var uiStateCode: Int = 0

    /**
     * Only records the flag that isMuted returns.
     */
    override fun setMute(b: Boolean) {
        muted = b
    }
}
