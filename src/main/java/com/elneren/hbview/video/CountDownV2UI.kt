/*
 * Draws a countdown overlay over a video view, along with loading, error and info panels and a
 * pause button. setVideoView stores the view and subscribes to player state and network speed. On
 * STARTED or PREPARED, a main-thread handler runs a 400 ms MSG_PROGRESS loop that reads the player
 * position and pushes it into a LiveData, which is observed under the hosting activity's
 * lifecycle. That LiveData redraws the time left until endTime, or until the full duration when no
 * end time is set. uiStateCode tracks what is shown (-1 error, 1 loading, 2 info, 0 otherwise),
 * and the error state blocks showInfo and resume until showReady clears it.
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

import com.elneren.xiaoheihe.databinding.CountDownBinding

import com.torridor.video.core.infomation.StateObserver

import com.elneren.hbview.video.controller.VideoUiLayer

import kotlin.math.abs

class CountDownV2UI(context: Context) : FrameLayout(context), VideoUiLayer {
    protected lateinit var mBinding: CountDownBinding
    private var videoView: AbsVideoView? = null
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Read by showInfo, showLoading, hideLoading and resume to decide whether to act: -1 marks an
     * error and is cleared only by showReady.
     */
    private var uiStateCode: Int = 0
    private var mute = false
    /**
     * Absolute player position in ms where the countdown reaches zero and playback is stopped;
     * NO_END_TIME counts down to the media duration and never stops early.
     */
    var endTime = NO_END_TIME
    /**
     * Assigned in init; reset and release clear its queue, which also ends the progress loop.
     */
    private lateinit var handler: Handler

    override fun isMute(): Boolean {
        return mute
    }

    /**
     * Only stored here and returned by isMute.
     */
    override fun setMute(mute: Boolean) {
        this.mute = mute
    }

    override fun setControllerEnabled(enable: Boolean) {
    }

    override fun getUiStateCode(): Int {
        return uiStateCode
    }

    override fun setUiStateCode(code: Int) {
        uiStateCode = code
    }

    override fun getVideoView(): AbsVideoView? {
        return videoView
    }

    /**
     * Observers are registered here, so the countdown and speed text start working only after a
     * video view is set inside an activity that is a LifecycleOwner.
     */
    override fun setVideoView(view: AbsVideoView?) {
        this.videoView = view
        registerObservers()
    }

    /**
     * Each listed code sets its own text and a retry button; any other code shows the error layout
     * with whatever text and listener it had before.
     */
    override fun showError(code: ErrorCode) {
        getVideoView()?.handleError()
        setUiStateCode(-1)
        mBinding.errorLayout.visibility = View.VISIBLE
        mBinding.contentLayout.visibility = View.GONE
        when (code) {
            ErrorCode.NETWORK_ERROR -> {
                mBinding.errorText.text = resources.getString(R.string.error_network_error)
                mBinding.errorButton.text = resources.getString(R.string.retrieve)
                mBinding.errorButton.setOnClickListener {
                    getVideoView()?.retry()
                }
            }
            ErrorCode.ERROR_TIME_OUT -> {
                mBinding.errorText.text = context.resources.getString(R.string.error_timeout)
                mBinding.errorButton.text = resources.getString(R.string.retrieve)
                mBinding.errorButton.setOnClickListener {
                    getVideoView()?.retry()
                }
            }
            ErrorCode.INTERNET_DISCONNECTED -> {
                mBinding.errorText.text = resources.getString(R.string.error_network_none)
                mBinding.errorButton.text = resources.getString(R.string.retrieve)
                mBinding.errorButton.setOnClickListener {
                    getVideoView()?.retry()
                }
            }
            ErrorCode.UNKNOWN -> {
                mBinding.errorText.text = context.resources.getString(R.string.error_unknown)
                mBinding.errorButton.text = resources.getString(R.string.retrieve)
                mBinding.errorButton.setOnClickListener {
                    getVideoView()?.retry()
                }
            }
            else -> {}
        }
    }

    /**
     * While an error is shown, info is ignored entirely and the state code stays -1.
     */
    override fun showInfo(code: InfoCode) {
        PlayerLog.getInstance().logWarning("显示信息 stateCode = ${getUiStateCode()}")
        if (getUiStateCode() == -1) return
        setUiStateCode(2)
        when (code) {
            InfoCode.WIFI_DISCONNECTED -> {
                hideLoading()
                // The prompted flag is set on both the view and the shared manager.
                getVideoView()?.setNetworkPrompted(true)
                VideoPlayerManager.getInstance().setNetworkPrompted(true)
                mBinding.infoText.text = resources.getString(R.string.error_wifi_disconnected)
                mBinding.infoLayout.visibility = View.VISIBLE
                // Posted to this view's own queue rather than handler, so reset and release do not
                // cancel the 2000 ms hide.
                postDelayed({
                    mBinding.infoLayout.visibility = View.GONE
                }, 2000)
            }
            else -> {}
        }
    }

    override fun showLoading() {
        // A stall after playback has started shows the network speed; a first load, or any load
        // while in the error state, shows the hint instead.
        if (getVideoView()?.getPlayerState() == PlayerState.STARTED && getUiStateCode() != -1) {
            // 已经开始播放的卡顿
            mBinding.networkSpeed.visibility = View.VISIBLE
            mBinding.loadingHint.visibility = View.GONE
        } else {
            mBinding.networkSpeed.visibility = View.GONE
            mBinding.loadingHint.visibility = View.VISIBLE
        }
        mBinding.loadingLayout.visibility = View.VISIBLE
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = mBinding.loadingImage.drawable as AnimationDrawable
        if (loadingAnimation?.isRunning == false) {
            loadingAnimation?.start()
        }
        setUiStateCode(1)
        PlayerLog.getInstance().logVerbose("显示加载中。。。")
    }

    /**
     * The state only drops from 1 to 0, and only when the animation was running, so an error or
     * info state set meanwhile is kept.
     */
    override fun hideLoading() {
        mBinding.loadingLayout.visibility = View.GONE
        loadingAnimation = mBinding.loadingImage.drawable as AnimationDrawable
        if (loadingAnimation?.isRunning == true) {
            if (getUiStateCode() == 1) {
                setUiStateCode(0)
            }
            loadingAnimation?.stop()
        }
    }

    /**
     * The only way out of the -1 error state; it also swaps the error layout back for the content.
     */
    override fun showReady() {
        setUiStateCode(0)
        mBinding.errorLayout.visibility = View.GONE
        mBinding.contentLayout.visibility = View.VISIBLE
    }

    override fun scheduleHide(delay: Long) {
    }

    override fun hideCountDown() {
        mBinding.countDownLayout.visibility = View.GONE
    }

    override fun start() {
        mBinding.pauseButton.visibility = View.VISIBLE
    }

    /**
     * If the player can start directly it does; otherwise it prepares with start-on-prepared set
     * and shows loading until the player reports back.
     */
    override fun resume() {
        PlayerLog.getInstance().logVerbose("Continue Play")
        if (getUiStateCode() == -1) return
        hideCountDown()
        scheduleHide(5000)
        setUiStateCode(0)
        if (getVideoView()?.isInPlaybackState() == true) {
            getVideoView()?.start()
        } else {
            val player = getVideoView()?.getMediaPlayer()
            player?.setStartOnPrepared(true)
            getVideoView()?.prepare()
            showLoading()
        }
    }

    /**
     * Removing all messages stops the MSG_PROGRESS loop, so the countdown freezes until the next
     * STARTED or PREPARED state.
     */
    override fun reset() {
        handler.removeCallbacksAndMessages(null)
        hideCountDown()
    }

    override fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun setTitle(title: CharSequence?) {
    }

    override fun setPlayMode(playMode: PlayMode) {
    }

    override fun onProgressChanged(position: Long, duration: Long) {
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    override fun onDurationChanged(duration: Long) {
    }

    override fun onSeekComplete(position: Int) {
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
    }

    override fun onOrientationChanged(orientation: Int) {
    }

    /**
     * Attaches only when a video view is already set and the value is non-null; setVideoView does
     * not attach a listener set earlier, and setting null detaches nothing.
     */
    var orientationChangeListener: OrientationHelper.OrientationChangeListener? = null
        set(value) {
            field = value
            getVideoView()?.also {
                if (value != null) {
                    orientationHelper.attach(context, it, value)
                }
            }
        }
    private val orientationHelper = OrientationHelper()
    val alphaAnimatorLeft = AlphaAnimation(0.4f, 1f)
    val alphaAnimatorRight = AlphaAnimation(1f, 0.4f)
    /**
     * Carries each polled position from the handler to updateCountDownText through
     * observeProgress.
     */
    private val progressLiveData = MutableLiveData<Long>()
    private var clickListener: OnClickListener? = null

    /**
     * 注册状态监听
     */
    private fun registerObservers() {
        observeNetworkSpeed()
        registerPlayerStateObserver()
    }

    private fun registerPlayerStateObserver() {
        // Registration is skipped when the context's activity is not a LifecycleOwner, though the
        // subscription itself is not tied to that lifecycle.
        if (ActivityUtils.getActivity(context) is LifecycleOwner) {
            getVideoView()?.getMediaPlayer()?.getPlayerStateObservable()?.also {
                PlayerLog.getInstance().logVerbose("SimpleUI:注册播放状态监听")
                it.subscribe(object : StateObserver<PlayerState> {
                    override fun onChanged(value: PlayerState) {
                        if (value == PlayerState.STARTED ||
                            value == PlayerState.PREPARED
                        ) {
                            mBinding.pauseButton.visibility = View.VISIBLE
                            // Kicks off the self-repeating progress loop in handler.
                            handler.sendEmptyMessage(MSG_PROGRESS)
                        } else {
                            mBinding.pauseButton.visibility = View.INVISIBLE
                        }
                    }
                })
            }
        }
    }

    private fun observeProgress() {
        val observer = Observer<Long> {
            updateCountDownText(it)
        }
        // Observing with the activity as owner means updates stop when it is destroyed; with no
        // LifecycleOwner activity, the text is never updated.
        when (val activity = ActivityUtils.getActivity(context)) {
            is LifecycleOwner -> {
                progressLiveData.observe(activity, observer)
            }
        }
    }

    /**
     * Example: with no end time, duration 60000 and position 15000, this shows formatTime(45000);
     * with endTime 30000 and position 29100, it shows formatTime(900).
     */
    private fun updateCountDownText(it: Long) {
        mBinding.countDownText.also { text ->
            text.requestLayout()
            text.text = TimeFormatter.formatTime((if (endTime == NO_END_TIME) getDuration() else endTime) - it)
        }
    }

    /**
     * 注册网络带宽监听
     */
    private fun observeNetworkSpeed() {
        if (ActivityUtils.getActivity(context) is LifecycleOwner) {
            getVideoView()?.getNetworkSpeedObservable()?.also {
                PlayerLog.getInstance().logVerbose("SimpleUI:注册网速监听")
                it.subscribe(object : StateObserver<Long> {
                    override fun onChanged(value: Long) {
                        mBinding.networkSpeed.text = TimeFormatter.formatSpeed(value)
                    }
                })
            }
        }
    }

    /**
     * update progress to UI
     */
    private fun updateProgress() {
        val position = getCurrentPosition()
        // getDuration is 0 outside a playback state, so nothing is published or stopped before the
        // player is ready.
        if (getDuration() > 0) {
            progressLiveData.value = position
            // Any position from 1000 ms before endTime onwards stops playback; that window is wider
            // than the 400 ms tick, so at least one tick lands in it.
            // Example: endTime 30000, position 29100 gives 900, so playback stops and completion
            // is reported.
            if (endTime != NO_END_TIME && endTime - position < 1000) {
                getVideoView()?.stop()
                getVideoView()?.getPlayerStateListener()?.onCompletion()
            }
        }
    }

    /**
     * Falls back to 0 when the view is missing, not in a playback state, or has no media player.
     */
    private fun getCurrentPosition(): Long {
        if (getVideoView()?.isInPlaybackState() == true) {
            getVideoView()?.getMediaPlayer()?.also {
                return it.getCurrentPosition()
            }
        }
        return 0
    }

    private fun getDuration(): Long {
        if (getVideoView()?.isInPlaybackState() == true) {
            getVideoView()?.getMediaPlayer()?.also {
                return it.getDuration()
            }
        }
        return 0
    }

    private fun bindControls() {
        mBinding.pauseButton.setOnClickListener { view -> onPauseClick(view) }
    }

    //暂停
    private fun onPauseClick(view: View) {
        videoView?.pause()
    }

    /**
     * Both fades are only configured here; each leg lasts 300 ms.
     */
    private fun configureAnimations() {
        alphaAnimatorLeft.duration = 300
        alphaAnimatorRight.duration = 300
        // With INFINITE and REVERSE, each one goes back and forth every 300 ms, left from
        // 0.4 up to 1, right from 1 down to 0.4.
        alphaAnimatorLeft.repeatCount = Animation.INFINITE
        alphaAnimatorRight.repeatCount = Animation.INFINITE
        alphaAnimatorLeft.fillAfter = false
        alphaAnimatorRight.fillAfter = false
        alphaAnimatorLeft.repeatMode = Animation.REVERSE
        alphaAnimatorRight.repeatMode = Animation.REVERSE
    }

    private fun initView() {
        bindControls()
        configureAnimations()
    }

    /**
     * The first three are handler message codes for progress polling, retrying playback and hiding
     * the countdown.
     */
    companion object {
        const val MSG_PROGRESS = 1
        const val MSG_PLAY = 2
        const val MSG_HIDE = 3

        const val NO_END_TIME = -1L
    }

    /**
     * Runs after the property initializers declared above it, so the animations and
     * progressLiveData already exist when initView and observeProgress use them.
     */
    init {
        // Inflated without a parent and then added below with MATCH_PARENT, so the layout fills
        // this frame.
        mBinding = CountDownBinding.inflate(LayoutInflater.from(context))
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_PROGRESS -> {
                        // 每 400ms 刷新一次进度
                        updateProgress()
                        // Reposts itself indefinitely; only removeCallbacksAndMessages in reset or
                        // release ends the loop.
                        sendEmptyMessageDelayed(MSG_PROGRESS, 400)
                    }
                    MSG_PLAY -> {
                        // Retries playback through the video view, if one is set.
                        getVideoView()?.retry()
                    }
                    MSG_HIDE -> {
                        hideCountDown()
                    }
                }
            }
        }

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(mBinding.root, params)
        mBinding.root.visibility = View.VISIBLE
        initView()
        visibility = View.VISIBLE
        mBinding.contentLayout.visibility = View.VISIBLE

        observeProgress()
    }
}
