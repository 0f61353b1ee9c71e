package com.elneren.xiaoheihe.videoplayer.view.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.databinding.LayoutVideoBaseUiBinding
import com.elneren.xiaoheihe.videoplayer.config.ERROR_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.config.INFO_TYPE_CODE
import com.elneren.xiaoheihe.videoplayer.interfaces.VideoUI
import com.elneren.xiaoheihe.videoplayer.orientation.listener.OnOrientationChangeListener
import com.elneren.xiaoheihe.videoplayer.ui.ShareListener
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener
import com.elneren.xiaoheihe.videoplayer.view.VideoView
import java.util.Locale

/**
 * The video controls: play/pause, progress and seeking, full screen, back, loading, errors with a
 * retry, the mobile-network notice, and the menus (popups) that subclasses open. The controller
 * hides itself after the time given to [show].
 */
open class BaseUI(context: Context) : FrameLayout(context), VideoUI {
    companion object {
        private const val MSG_HIDE = 1
        private const val MSG_PROGRESS = 2
        private const val MSG_RETRY = 3
    }

    protected val mBinding: LayoutVideoBaseUiBinding = LayoutVideoBaseUiBinding.inflate(LayoutInflater.from(context), this, true)
    private var mVideoView: VideoView? = null
    val videoView: VideoView?
        get() = mVideoView
    var mPopupMenuWindow: PopupWindow? = null

    /** 0 playing or paused, 2 the end panel shows, -1 the end panel is blocked. */
    var uiStateCode = 0
    var mInteractionListener: VideoInteractionListener? = null
    var mShareListener: ShareListener? = null
    private var orientationListener: OnOrientationChangeListener? = null
    private var autoRotate = true
    private var networkType = 0
    private var receiverRegistered = false
    private var isSeeking = false
    private val mHandlerCallback = Handler.Callback { msg ->
        when (msg.what) {
            MSG_HIDE -> hideController()
            MSG_PROGRESS -> updateProgress()
            MSG_RETRY -> videoView?.checkToRetry()
        }
        true
    }
    val mHandler: Handler = Handler(Looper.getMainLooper(), mHandlerCallback)
    private val hideGestureNotice = Runnable { mBinding.vgNotice.visibility = View.GONE }

    /** Headphones pulled out: playback pauses. */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            videoView?.pause()
        }
    }

    init {
        initClickListener()
        initClickEvent()
    }

    override fun getHandler(): Handler = mHandler

    override fun setVideoView(videoView: VideoView?) {
        mVideoView = videoView
    }

    /** Listeners that the click events use; runs before [initClickEvent]. */
    open fun initClickListener() {
    }

    open fun initClickEvent() {
        mBinding.ivPlay.setOnClickListener { videoView?.togglePlay() }
        mBinding.vgExpand.setOnClickListener {
            val fullScreen = videoView?.isFullScreen() != true
            mInteractionListener?.onFullScreenChanged(fullScreen)
            if (fullScreen) {
                orientationListener?.onLandscape()
            } else {
                orientationListener?.onPortrait()
            }
        }
        mBinding.ivBack.setOnClickListener { v -> mInteractionListener?.onBackClicked(v) }
        mBinding.tvRetry.setOnClickListener {
            hideError()
            videoView?.checkToRetry()
        }
        mBinding.tvContinue.setOnClickListener {
            mInteractionListener?.onNetworkPromptConfirmed()
            continuePlay()
        }
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mBinding.tvCurrentTime.text = formatTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeeking = true
                mHandler.removeMessages(MSG_HIDE)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeeking = false
                videoView?.seekTo(seekBar.progress.toLong())
                show(3000)
            }
        })
        setOnClickListener {
            if (mBinding.vgController.visibility == View.VISIBLE) hideController() else show(3000)
        }
    }

    open fun onFullscreen() {
        mBinding.vgTopOption.visibility = View.VISIBLE
    }

    open fun onExitFullscreen() {
    }

    open fun setFullscreenButtonVisible(visible: Boolean) {
        mBinding.vgExpand.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** A menu over the right side of the video; [contentView] is the part that holds its items. */
    open fun showRightPopWindow(view: View, contentView: View) {
        showPopWindow(view, Gravity.END)
    }

    fun showBottomPopWindow(view: View) {
        showPopWindow(view, Gravity.BOTTOM)
    }

    private fun showPopWindow(view: View, gravity: Int) {
        dismissPopupWindow()
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        mPopupMenuWindow = popup
        popup.showAtLocation(this, gravity, 0, 0)
    }

    fun dismissPopupWindow() {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
    }

    /** Back closes an open menu first. */
    fun handleBackPressed(): Boolean {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            popup.dismiss()
            return true
        }
        return false
    }

    fun registerReceivers(context: Context) {
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            receiverRegistered = true
        }
    }

    fun unregisterReceivers(context: Context) {
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
    }

    /** 0 Wi-Fi, 1 mobile data. */
    fun setNetworkInfo(type: Int) {
        networkType = type
        if (type == 0 && mBinding.vgNotice.visibility == View.VISIBLE) {
            mBinding.vgNotice.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        mBinding.tvTitle.text = title ?: ""
    }

    fun setAutoRotate(autoRotate: Boolean) {
        this.autoRotate = autoRotate
    }

    fun setOrientationChangeListener(listener: OnOrientationChangeListener?) {
        orientationListener = listener
    }

    fun setInteractionListener(listener: VideoInteractionListener?) {
        mInteractionListener = listener
    }

    /** Keeps the controls clear of a notch in landscape. */
    fun setHorizontalMargin(margin: Int) {
        mBinding.root.setPadding(margin, 0, margin, 0)
    }

    /** The like count reads as chosen while the like box is checked. */
    fun updateLikeView() {
        mBinding.tvThumbsUp.isSelected = mBinding.ivThumbsUp.isChecked
    }

    fun shareToXhhIM() {
        dismissPopupWindow()
        mShareListener?.onForward()
    }

    fun shareToFriend() {
        dismissPopupWindow()
        mShareListener?.onShareQQ()
    }

    fun shareToMoment() {
        dismissPopupWindow()
        mShareListener?.onShareQZone()
    }

    fun shareToWxFriend() {
        dismissPopupWindow()
        mShareListener?.onShareWechat()
    }

    fun shareToWxMoment() {
        dismissPopupWindow()
        mShareListener?.onShareWechatTimeline()
    }

    fun shareToWeibo() {
        dismissPopupWindow()
        mShareListener?.onShareWeibo()
    }

    fun shareLinkUrl() {
        dismissPopupWindow()
        mShareListener?.onCopyLink()
    }

    override fun showLoading() {
        mBinding.pbLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mBinding.pbLoading.visibility = View.GONE
    }

    override fun showError(code: ERROR_TYPE_CODE) {
        hideLoading()
        mBinding.tvError.setText(
            when (code) {
                ERROR_TYPE_CODE.NETWORK_ERROR -> R.string.video_error_network
                ERROR_TYPE_CODE.INTERNET_DISCONNECTED -> R.string.video_error_disconnected
                ERROR_TYPE_CODE.ERROR_TIME_OUT -> R.string.video_error_timeout
                ERROR_TYPE_CODE.UNKNOWN -> R.string.video_error_unknown
            }
        )
        mBinding.vgError.visibility = View.VISIBLE
    }

    override fun hideError() {
        mBinding.vgError.visibility = View.GONE
    }

    /** The mobile-data notice waits for 继续播放 unless the user already agreed. */
    override fun showInfo(code: INFO_TYPE_CODE) {
        if (videoView?.isNetworkPrompted() == true) {
            return
        }
        videoView?.pause()
        mHandler.removeCallbacks(hideGestureNotice)
        mBinding.tvNotice.setText(R.string.video_mobile_network_notice)
        mBinding.tvContinue.visibility = View.VISIBLE
        mBinding.vgNotice.visibility = View.VISIBLE
    }

    override fun continuePlay() {
        mBinding.vgNotice.visibility = View.GONE
        videoView?.start()
    }

    override fun onPlayButtonClicked() {
        mBinding.ivPlay.setImageResource(R.drawable.ic_video_pause)
        mHandler.removeMessages(MSG_PROGRESS)
        mHandler.sendEmptyMessage(MSG_PROGRESS)
    }

    override fun pausePlayback() {
        mBinding.ivPlay.setImageResource(R.drawable.ic_video_play)
        mHandler.removeMessages(MSG_PROGRESS)
    }

    override fun enable(enable: Boolean) {
        mBinding.ivPlay.isEnabled = enable
        mBinding.seekBar.isEnabled = enable
    }

    override fun show(timeout: Int) {
        showController(timeout)
    }

    override fun showController(timeout: Int) {
        mBinding.vgController.visibility = View.VISIBLE
        mInteractionListener?.onControlBarVisibilityChanged(true)
        updateProgress()
        mHandler.removeMessages(MSG_HIDE)
        if (timeout > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE, timeout.toLong())
        }
    }

    override fun hideController() {
        mHandler.removeMessages(MSG_HIDE)
        if (mBinding.vgController.visibility != View.GONE) {
            mBinding.vgController.visibility = View.GONE
            mInteractionListener?.onControlBarVisibilityChanged(false)
        }
    }

    override fun onCompleted() {
        mBinding.ivPlay.setImageResource(R.drawable.ic_video_play)
        mHandler.removeMessages(MSG_PROGRESS)
    }

    override fun onProgressChanged(percent: Long, position: Long) {
        mBinding.seekBar.progress = position.toInt()
        mBinding.tvCurrentTime.text = formatTime(position)
    }

    override fun onVolumeChanged(percent: Int) {
        showGestureNotice(context.getString(R.string.video_volume, percent))
    }

    override fun onBrightnessChanged(params: WindowManager.LayoutParams) {
        showGestureNotice(context.getString(R.string.video_brightness, (params.screenBrightness * 100).toInt()))
    }

    private fun showGestureNotice(text: String) {
        if (mBinding.vgNotice.visibility == View.VISIBLE && mBinding.tvContinue.visibility == View.VISIBLE) {
            return
        }
        mBinding.tvNotice.text = text
        mBinding.tvContinue.visibility = View.GONE
        mBinding.vgNotice.visibility = View.VISIBLE
        mHandler.removeCallbacks(hideGestureNotice)
        mHandler.postDelayed(hideGestureNotice, 1000)
    }

    override fun resetUI() {
        uiStateCode = 0
        hideError()
        hideLoading()
        mBinding.vgNotice.visibility = View.GONE
        mBinding.vgRecommend.visibility = View.GONE
        mBinding.seekBar.progress = 0
        mBinding.tvCurrentTime.text = formatTime(0)
        pausePlayback()
    }

    override fun release() {
        mHandler.removeCallbacksAndMessages(null)
        dismissPopupWindow()
    }

    /** Moves the progress bar with the player, once a second while it plays. */
    private fun updateProgress() {
        val view = videoView ?: return
        val duration = view.getDuration()
        mBinding.seekBar.max = duration.toInt()
        if (!isSeeking) {
            mBinding.seekBar.progress = view.getCurrentPosition().toInt()
            mBinding.tvCurrentTime.text = formatTime(view.getCurrentPosition())
        }
        mBinding.tvTotalTime.text = formatTime(duration)
        mHandler.removeMessages(MSG_PROGRESS)
        if (view.isPlaying()) {
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000)
        }
    }

    private fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
