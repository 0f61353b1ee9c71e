/*
 * Draws and drives the on-screen controls for one attached video view: play/pause, seek bar, time
 * labels, mute, lock, volume and brightness hints, and loading, error and wifi notices. Assigning
 * videoView subscribes to that player's volume, network speed, buffer and state observables, and
 * first unsubscribes from the previous view. Delayed UI changes other than the wifi hint go
 * through one main-looper Handler keyed by the companion message codes. These include the 5 s
 * auto-hide, the 1 s and 500 ms hint fades, and a progress refresh that re-posts itself every 100
 * ms until release or reset clears the queue. The seek bar works on a fixed 0–1000 scale, mapped
 * to and from the media duration.
 */
package com.elneren.hbview.video

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import com.elneren.hbview.R
import com.torridor.video.core.PlayerLog
import com.torridor.video.core.infomation.PlayerState
import com.torridor.videoview.config.ErrorCode
import com.torridor.videoview.config.InfoCode
import com.torridor.videoview.config.PlayMode
import com.torridor.videoview.sensor.OrientationHelper
import com.torridor.videoview.tool.DisplayUtil
import com.torridor.videoview.tool.TimeFormatter
import com.torridor.videoview.tool.VideoPlayerManager
import com.torridor.videoview.widget.AbsVideoView

import com.elneren.xiaoheihe.databinding.LayoutGameVideoBinding

import com.torridor.video.core.infomation.StateObserver

import com.elneren.hbview.video.controller.VideoUiLayer

import kotlin.math.max

/**
 * A FrameLayout that inflates the controls layout into itself and implements VideoUiLayer. The
 * player calls in through the override methods, while user taps arrive through onViewClick and the
 * seek bar listener. uiStateCode is set to -1 by showError, to 0 by hideError, resume and
 * hideLoading, to 1 by showLoading and to 2 by showInfo on wifi loss. The value -1 makes
 * showSeekHint, showInfo and resume return early.
 */
class GameVideoUI(context: Context) : FrameLayout(context), VideoUiLayer {

    /**
     * Inflated without a parent and added as a match-parent child in the init block; every view
     * reference in this class goes through it.
     */
    private var binding: LayoutGameVideoBinding = LayoutGameVideoBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds the observer registered on networkSpeedObservable, so unsubscribeAll can remove
     * exactly that instance.
     */
    private var seekPositionObserver: StateObserver<Long>? = null
    /**
     * Set only when subscribeBufferProgress actually subscribes, so the same instance can be
     * removed later.
     */
    private var bufferProgressObserver: StateObserver<Int>? = null
    /**
     * Stored by subscribePlayerState so unsubscribeAll can remove it.
     */
    private var playerStateObserver: StateObserver<PlayerState>? = null

    /**
     * 全屏控制栏距离左右边的距离
     */
    var horizontalMargin: Int = 0
        set(value) {
            // Applies the margin to both sides of the top and bottom bars, and to the right of the
            // lock button, which gets 12 dp extra. The casts assume those views sit in a
            // LinearLayout and a RelativeLayout; any other parent type throws ClassCastException.
            // switchMode sets this to the status bar height in full screen and back to 0
            // otherwise.
            field = value
            (binding.topContent.layoutParams as LinearLayout.LayoutParams).leftMargin = field
            (binding.topContent.layoutParams as LinearLayout.LayoutParams).rightMargin = field
            (binding.bottomContent.layoutParams as LinearLayout.LayoutParams).leftMargin = field
            (binding.bottomContent.layoutParams as LinearLayout.LayoutParams).rightMargin = field
            (binding.ivLockScreen.layoutParams as RelativeLayout.LayoutParams).rightMargin =
                field + DisplayUtil.dp2px(context, 12f)
        }

    /**
     * 静音标志
     */
    override var mute: Boolean = false

    /**
     * 媒体播放静音标志
     */
    var isMediaPlayMuted = false
        /**
         * Drives the mute icons and the player mute call in applyMute. mute instead records
         * whether the last seen system volume was 0; onVolumeChanged makes the two equal at its
         * end.
         */
        private set

    /**
     * 声音变化动画
     */
    private var muteAnimation: AnimationDrawable? = null

    /**
     * Re-read from ivLoading's drawable in every showLoading and hideLoading call, so that
     * drawable must be an AnimationDrawable.
     */
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Assigned in initClickListener, which init runs before bindClickListeners; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnClickListener

    /**
     * 静音变化接口实现
     */
    var onMuteListener: OnMuteListener? = null
        set(value) {
            field = value
        }

    /**
     * 方向监听器
     */
    var orientationChangeListener: OrientationHelper.OrientationChangeListener? = null
        set(value) {
            // The sensor is bound only when both a videoView and a non-null listener exist.
            // videoView must therefore be assigned before this listener for binding to happen.
            // Setting null leaves an earlier binding as it was.
            field = value
            videoView?.let {
                if (value != null) {
                    orientationSensor.bind(context, it, value)
                }
            }
        }

    /**
     * 静音监听器-接口
     */
    interface OnMuteListener {
        /**
         * Called with the new mute flag from the mute buttons in onViewClick and from
         * onVolumeChanged, each time before applyMute runs.
         */
        fun onMuteChanged(mute: Boolean)
    }

    /**
     * UI状态
     * -1：错误
     *  0：正常
     *  1：加载中
     *  2：常态等待
     */
    override var uiStateCode: Int = 0

    /**
     * 关联的VideoView
     */
    override var videoView: AbsVideoView? = null
        set(value) {
            // Unsubscribing while field still holds the old view is required, because
            // unsubscribeAll finds the observables through videoView; the new view is subscribed
            // right after the swap.
            unsubscribeAll()
            field = value
            subscribeAll()
        }
    /**
     * 滑动时间
     */
    private var seekPosition = 0L

    /**
     * 滑动标志位
     */
    private var seeking = false

    /**
     * 控制器显示状态
     */
    private var controllerShown = true

    /**
     * 右侧是否锁定img
     */
    private var locked = false

    /**
     * 控制器显示LiveData
     */
    val controllerVisibilityLD = MutableLiveData(false)

    // 两个透明度渐变动画
    val alphaAnimatorLeft = AlphaAnimation(0.4f, 1f)
    /**
     * Both animators are configured in initAnimations as 300 ms fades that reverse and repeat
     * forever. The left one runs from 0.4 to 1 alpha and this one from 1 to 0.4.
     */
    val alphaAnimatorRight = AlphaAnimation(1f, 0.4f)

    // 切换播放模式-简化模式运行
    var switchViewModeAction: (Int) -> Unit = {}

    // 返回键监听
    var onBackAction: () -> Unit = {}

    // 方向传感器
    private val orientationSensor = OrientationHelper()

    private val positionLD = MutableLiveData<Long>()

    /**
     * Runs on the main looper, so every handled message touches views on the UI thread no matter
     * where it was sent from. release and reset clear its whole queue, which is the only way the
     * progress loop below stops.
     */
    private val eventHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SHOW_CONTROLLER -> {
                    // A show request always uses the 5 s auto-hide timeout.
                    showControllerFor(5000)
                }

                MSG_HIDE_CONTROLLER -> {
                    hideControls()
                }

                MSG_PAUSE_VIDEO -> {
                    // Asks the attached view, if any, to retry playback.
                    videoView?.retry()
                }

                MSG_HIDE_VOLUME -> {
                    // Sent 1 s after a volume or brightness change and removed again when a newer
                    // change arrives, so the hint stays up while adjustment continues.
                    hideSeekHint()
                }

                MSG_HIDE_TIME -> {
                    // Sent 500 ms after updateTimeDisplay shows the seek time; each new drag step
                    // replaces it.
                    hideInfoPanel()
                }

                MSG_UPDATE_PROGRESS -> {
                    updateProgress()
                    // Re-posting from inside the handler makes a 100 ms loop for the lifetime of
                    // the view; initSeekBar and reset start it.
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100)
                }
            }
        }
    }

    /**
     * Kotlin runs this block in textual order with the property initializers. It must therefore
     * stay below binding, the alpha animators and eventHandler, which init() and its seek bar
     * setup use.
     */
    init {
        // ui初始化
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding.root.visibility = VISIBLE

        // Wires clicks, animations and the seek bar. The seek bar starts disabled and the progress
        // loop starts here, before any videoView is attached; until then positions read as 0.
        init()

        visibility = VISIBLE
        binding.controllerLayout.visibility = VISIBLE
        // The back button only appears after switchMode enters full screen.
        binding.ivBack.visibility = GONE
    }

    /**
     * 显示UI
     */
    private fun showController() {
        // Refreshes the controls with a 5 s auto-hide. Nothing happens while the seek bar is
        // disabled or no media player exists, and when locked only the lock button appears.
        if (!binding.seekBar.isEnabled) return
        if (videoView?.mediaPlayer == null) return
        if (locked) {
            showLockButton()
            return
        }
        // When the controller is hidden, showing is handed to MSG_SHOW_CONTROLLER, which calls
        // showControllerFor(5000) to fade the panels in. The code below only refreshes a
        // controller that is already visible.
        if (!controllerShown) {
            eventHandler.sendEmptyMessage(MSG_SHOW_CONTROLLER)
            return
        }
        // 更新UI状态
        updatePlayButton()
        updateProgress()
        // 展示UI
        controllerShown = true
        // controllerVisibilityLD mirrors controllerShown for observers outside this view;
        // showControllerFor and hideControls keep it in step too.
        controllerVisibilityLD.value = true
        // 若当前状态支持播放，则可拖拽控制播放流程
        binding.seekBar.isEnabled = videoView?.isInPlaybackState() == true && videoView?.playerState != PlayerState.CACHING
                && videoView?.isInPlaybackState() == true

        // Dropping pending show and hide messages first leaves a single hide timer, so each call
        // restarts the 5 s countdown instead of adding another.
        eventHandler.removeMessages(MSG_SHOW_CONTROLLER)
        eventHandler.removeMessages(MSG_HIDE_CONTROLLER)
        eventHandler.sendMessageDelayed(
            eventHandler.obtainMessage(MSG_HIDE_CONTROLLER), 5000L
        )
    }


    // 展示状态的设置功能

    /**
     * 锁定屏幕时调用
     */
    private fun enableOrientation() {
        orientationSensor.setLocked(true)
    }

    /**
     * 解锁屏幕时调用
     */
    private fun disableOrientation() {
        orientationSensor.setLocked(false)
    }

    /**
     * 隐藏顶部面板
     */
    private fun hideTopPanel() {
        // Only starts a fade when the panel is not already GONE. The panel becomes GONE in
        // onAnimationEnd, so during the fade it still counts as shown, and a second call clears
        // and restarts the fade.
        if (binding.topPanel.visibility != GONE) {
            binding.topPanel.clearAnimation()
            val animation = AnimationUtils.loadAnimation(context, R.anim.window_alpha_out)
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.topPanel.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            binding.topPanel.startAnimation(animation)
        }
    }

    /**
     * 隐藏Controller
     */
    private fun hideControls() {
        // Returns early while the seek bar is disabled, so the controller cannot be hidden before
        // playback is ready; it also returns when already hidden.
        if (!binding.seekBar.isEnabled || !controllerShown) return

        hideLockButton()
        hideTopPanel()
        hideBottomPanel()

        // The flag flips at once even though the panels finish fading later, so a tap during the
        // fade goes through the show path.
        controllerShown = false
        controllerVisibilityLD.value = false
        // A pending auto-hide is cancelled since the controller is already going away.
        eventHandler.removeMessages(MSG_HIDE_CONTROLLER)
    }

    /**
     * 隐藏锁定按钮
     */
    private fun hideLockButton() {
        // Same fade pattern as the panels, but with alpha_out and no interpolator set; visibility
        // becomes GONE only when the fade ends.
        if (binding.ivLockScreen.visibility != GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.alpha_out)
            binding.ivLockScreen.clearAnimation()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.ivLockScreen.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            binding.ivLockScreen.startAnimation(animation)
        }
    }

    /**
     * 隐藏信息联动面板
     */
    private fun hideInfoPanel() {
        binding.infoPanel.visibility = GONE
    }

    /**
     * 隐藏底部footer面板
     */
    private fun hideBottomPanel() {
        // Mirrors hideTopPanel for the bottom bar, so its visibility also only becomes GONE when
        // the fade ends.
        if (binding.bottomPanel.visibility != GONE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.window_alpha_out)
            binding.bottomPanel.clearAnimation()
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.bottomPanel.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            binding.bottomPanel.startAnimation(animation)
        }
    }

    /**
     * 绑定点击监听
     */
    private fun bindClickListeners() {
        // All these views share one listener, and onViewClick branches on the clicked view's id.
        binding.ivExpand.setOnClickListener(clickListener)
        binding.ivPlay.setOnClickListener(clickListener)
        binding.ivBack.setOnClickListener(clickListener)
        binding.ivLockScreen.setOnClickListener(clickListener)
        binding.ivInfoClose.setOnClickListener(clickListener)
        binding.ivMore.setOnClickListener(clickListener)
        binding.bottomPanel.setOnClickListener(clickListener)
        binding.topPanel.setOnClickListener(clickListener)
        binding.ivMuteBottom.setOnClickListener(clickListener)
        binding.ivMuteTop.setOnClickListener(clickListener)
        PlayerLog.getInstance().logWarning("设置UI点击事件")
    }

    // region ClickListener

    /**
     * 初始化点击监听
     */
    private fun initClickListener() {
        // 初始化点击监听
        PlayerLog.getInstance().logVerbose("初始化点击")
        // Delegates to onViewClick so the branching stays in one method.
        clickListener = OnClickListener { view: View ->
            onViewClick(view)
        }
    }

    private fun onViewClick(view: View) {
        PlayerLog.getInstance().logVerbose("*** 点击 ***")
        // Every click is ignored while no videoView is attached.
        videoView?.let {
            PlayerLog.getInstance().logVerbose("View ID:${view.id}")
            when (view.id) {
                // 播放/暂停按钮
                binding.ivPlay.id -> {
                    // A playing view pauses and a completed one replays. Otherwise it starts,
                    // except in wait state 2 set by showInfo after wifi loss. There the tap counts
                    // as accepting the network prompt, and resume is used so an unprepared player
                    // is prepared first.
                    if (it.isPlaying()) it.pause()
                    else when (it.playerState) {
                        PlayerState.COMPLETED -> {
                            // 视频已播放完
                            it.replay()
                        }

                        else -> {
                            if (uiStateCode == 2) {
                                // Recorded on the view and on the shared manager instance before
                                // playback resumes.
                                videoView?.networkPrompted = true
                                VideoPlayerManager.getInstance().setNetworkPrompted(true)
                                PlayerLog.getInstance().logVerbose("已提示网络状态")
                                resume()
                            } else it.start()
                        }
                    }
                }
                // 切换简介模式与全屏模式
                binding.ivExpand.id -> {
                    // 切换至全屏模式
                    switchViewModeAction(1)
                    // The caller's action receives 1 before this layer switches its own controls
                    // to the full-screen layout.
                    switchMode(PlayMode.FullScreen)
                }
                // 返回键
                R.id.iv_back -> {
                    onBackAction()
                }
                // 音量调节
                R.id.iv_info_close -> {
                    // 隐藏音量调节指示
                    hideSeekHint()
                }
                // 锁定按钮
                R.id.iv_lock_screen -> {
                    toggleLock()
                }

                R.id.iv_info_close -> hideSeekHint()

                // A tap on either panel's background goes through showController, which refreshes
                // a visible controller and restarts its 5 s hide timer.
                binding.topPanel.id, binding.bottomPanel.id -> showController()

                // Toggles relative to isMediaPlayMuted. The listener is told the new value first,
                // then applyMute mutes or unmutes the player, raising a zero system volume before
                // unmuting.
                R.id.iv_mute_top, R.id.iv_mute_bottom -> {
                    // 设置静音状态
                    onMuteListener?.onMuteChanged(!isMediaPlayMuted)
                    applyMute(!isMediaPlayMuted)
                }

            }
        }
    }


    // endregion

    private fun initSeekBar() {
        // 初始化进度条，够分了！1000！离谱！
        binding.seekBar.max = 1000
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also runs for programmatic changes made by updateProgress; only user drags go on to
            // updateSeekTime.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 拖拽中的设置方式
                binding.seekBar.progress = progress
                // Maps the 0–1000 bar position back to media time: progress 250 with duration
                // 120000 shows 30000 formatted. Duration reads 0 outside playback, so the label
                // then shows 0.
                binding.tvCurrentTime.text = TimeFormatter.formatTime(progress * getDuration() / 1000)
                if (fromUser) updateSeekTime()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Records the start position in bar units (0–1000), not media time; updateSeekTime
                // scales it when computing the offset.
                seekPosition = binding.seekBar.progress.toLong()
                // 移除事件队列
                eventHandler.removeMessages(MSG_SHOW_CONTROLLER)
                eventHandler.removeMessages(MSG_HIDE_CONTROLLER)
                // While seeking is true, updateProgress leaves the bar and time labels alone, so
                // the 100 ms loop does not pull the thumb back.
                seeking = true
                PlayerLog.getInstance().logWarning("Seek Start")
                // -1 shows the controller with no auto-hide timer, so it stays up for the whole
                // drag.
                showControllerFor(-1)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 已移动到新的位置，进行移动
                val newPosition = binding.seekBar.progress * getDuration() / 1000
                // The seek is only issued if a drag started through onStartTrackingTouch. Duration
                // reads 0 outside playback, which gives newPosition 0.
                if (seeking && newPosition >= 0) {
                    seeking = false
                    videoView?.seekTo(newPosition)
                    updateProgress()
                    // Re-arms the 5 s hide that the drag's showControllerFor(-1) did not schedule.
                    eventHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 5000)
                    hideSeekHint()
                }
            }
        })
        // Stays disabled until the player state observer sees PREPARED or STARTED, or until
        // setControllerEnabled is called. showController, showControllerFor and hideControls
        // return early meanwhile.
        binding.seekBar.isEnabled = false
        eventHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
    }

    private fun initAnimations() {
        // 透明度渐变
        alphaAnimatorLeft.duration = 300L
        alphaAnimatorRight.duration = 300L
        alphaAnimatorLeft.repeatCount = Animation.INFINITE
        alphaAnimatorRight.repeatCount = Animation.INFINITE
        alphaAnimatorLeft.fillAfter = false
        alphaAnimatorRight.fillAfter = false
        alphaAnimatorLeft.repeatMode = Animation.REVERSE
        alphaAnimatorRight.repeatMode = Animation.REVERSE
    }

    private fun init() {
        // 初始化点击监听
        initClickListener()
        // Must follow initClickListener, because clickListener is lateinit and is read here.
        bindClickListeners()
        initAnimations()
        initSeekBar()
    }

    private fun updateSeekTime() {
        // The seek time is taken from the bar position, scaled onto the media duration.
        val duration = getDuration()
        // Example: with duration 120000, a drag that began at 250 and now sits at 300 gives cur
        // 36000 and an offset of 36000 - 30000 = 6000.
        val cur = binding.seekBar.progress * duration / 1000
        // updateTimeDisplay does nothing for an offset of 0, so the seek-time label only updates
        // once the thumb differs from where the drag began.
        updateTimeDisplay(cur - seekPosition * duration / 1000, cur)
        // Refreshing with -1 keeps the controller visible without a timer during the drag.
        showControllerFor(-1)
    }

    /**
     * Both mute buttons get the same icon; switchMode decides which one is visible.
     */
    private fun updateMuteIcon() {
        if (isMediaPlayMuted) {
            binding.ivMuteTop.setImageResource(R.drawable.mute_filled_24x24)
            binding.ivMuteBottom.setImageResource(R.drawable.mute_filled_24x24)
        } else {
            binding.ivMuteTop.setImageResource(R.drawable.voice_filled_24x24)
            binding.ivMuteBottom.setImageResource(R.drawable.voice_filled_24x24)
        }
    }

    /**
     * 更新播放按钮
     *
     * [play,pause]
     */
    private fun updatePlayButton() {
        // Returns without touching the icon when no view is attached.
        val playerState: PlayerState = videoView?.playerState ?: return
        setPlayIcon(playerState)
    }

    /**
     * 设置暂停按钮
     */
    private fun setPlayIcon(state: PlayerState) {
        // Only STARTED shows the pause-style icon, tinted white; every other state, CACHING
        // included, shows the play icon.
        if (state == PlayerState.STARTED) {
            val icon = ResourcesCompat.getDrawable(
                resources, R.drawable.video_suspend_filled_24x24, null
            )?.apply {
                setTint(
                    ResourcesCompat.getColor(
                        resources, R.color.white, null
                    )
                )
            }
            binding.ivPlay.setImageDrawable(icon)
        } else {
            val icon = ResourcesCompat.getDrawable(
                resources, R.drawable.video_play_filled_24x24, null
            )
            binding.ivPlay.setImageDrawable(icon)
        }
    }

    /**
     * 更新进度条与时间显示，返回当前播放位置
     */
    private fun updateProgress(): Long {
        // Returns 0 without updating while a drag is active on a disabled bar.
        if (!binding.seekBar.isEnabled && seeking) return 0L
        val currentPosition = getCurrentPosition()
        // During CACHING or a drag the bar and labels keep their values, but the play icon is
        // still refreshed below.
        if (PlayerState.CACHING != videoView?.playerState && !seeking) {
            val duration = getDuration()
            // Guards the division. Position 30000 with duration 120000 sets the bar to 1000 *
            // 30000 / 120000 = 250, multiplying in Long before dividing.
            if (duration > 0L) {
                binding.seekBar.progress = (1000L * currentPosition / duration).toInt()
            }
            // Labels are written even when duration is 0, showing zero times outside playback.
            binding.tvTotalTime.text = TimeFormatter.formatTime(duration)
            binding.tvCurrentTime.text = TimeFormatter.formatTime(currentPosition)
        }
        updatePlayButton()
        return currentPosition
    }

    // 事件订阅

    /**
     * 媒体文件Buffer订阅
     */
    private fun subscribeBufferProgress() {
        // Subscribes only when the observable exists and has no listeners, so repeated calls do
        // not add a second observer.
        videoView?.mediaPlayer?.let { mp ->
            val state = mp.getBufferProgressObservable()
            if (state != null && state.listeners.size == 0) {
                val cb = object : StateObserver<Int> {
                    override fun onChanged(value: Int) {
                        // Buffer values are scaled by 10 onto the 0–1000 bar, so 45 becomes 450.
                        binding.seekBar.secondaryProgress = value * 10
                    }
                }
                bufferProgressObserver = cb
                state.subscribe(cb)
            }
        }
    }

    private fun subscribeAll() {
        // Volume goes first, which also syncs the mute flag and icons from the new view's volume.
        subscribeVolume()
        subscribeNetworkSpeed()
        subscribeBufferProgress()
        subscribePlayerState()
    }

    private fun subscribeNetworkSpeed() {
        // 当前网络速度监听
        val observable = videoView?.networkSpeedObservable ?: return
        PlayerLog.getInstance().logVerbose("SimpleUI:注册网速监听")
        observable.let {
            val cb = object : StateObserver<Long> {
                override fun onChanged(value: Long) {
                    // The speed text updates on every emission; showLoading decides whether that
                    // label is visible.
                    binding.tvNetworkSpeed.text = TimeFormatter.formatSpeed(value)
                }
            }
            // The network speed observer is kept in seekPositionObserver, which unsubscribeAll
            // reads when removing it from networkSpeedObservable.
            seekPositionObserver = cb
            it.subscribe(cb)
        }
    }

    /**
     * 播放状态订阅
     */
    private fun subscribePlayerState() {
        videoView?.mediaPlayer?.let { mp ->
            mp.getPlayerStateObservable()?.let {
                PlayerLog.getInstance().logWarning("UI注册播放状态监听")
                val cb = object : StateObserver<PlayerState> {
                    override fun onChanged(value: PlayerState) {
                        // COMPLETED stops playback. PREPARED or STARTED enables the seek bar, and
                        // with it the show and hide paths gated on it.
                        if (value == PlayerState.COMPLETED) {
                            // 播放完毕
                            videoView?.stopPlayback()
                        } else if (value == PlayerState.PREPARED || value == PlayerState.STARTED) {
                            binding.seekBar.isEnabled = true
                            PlayerLog.getInstance().logWarning("启用 Seek Bar")
                        }
                    }
                }
                playerStateObserver = cb
                it.subscribe(cb)
            }
        }
    }

    /**
     * 媒体文件音量订阅
     */
    private fun subscribeVolume() {
        videoView?.volumeObservable?.let {
            PlayerLog.getInstance().logWarning("注册音量监听")
            // Every listener on the volume observable is removed before this class's
            // volumeObserver is added, so afterwards it is the only one registered there.
            it.listeners.clear()
            it.subscribe(volumeObserver)
        }
        // mute starts from the view's current volume, so onVolumeChanged can tell a change to or
        // from 0.
        mute = videoView?.volumeInt == 0
        if (mute) binding.ivVolumeMute.setImageResource(R.drawable.mute_00000)
        else binding.ivVolumeMute.setImageResource(R.drawable.mute_00009)
        updateMuteIcon()
    }

    // region Panel Show/Hide

    private val volumeObserver = object : StateObserver<Int> {
        // A single shared instance, so subscribeVolume and unsubscribeAll refer to the same
        // observer.
        override fun onChanged(value: Int) {
            onVolumeChanged(value)
        }
    }

    /**
     * 展示面板
     */
    private fun showTopPanel() {
        // 判断
        if (binding.topPanel.visibility != VISIBLE) {
            // The panel becomes VISIBLE in onAnimationStart so the fade-in is drawn; a panel whose
            // visibility is already VISIBLE is left alone.
            val animation = AnimationUtils.loadAnimation(context, R.anim.window_alpha_in)
            binding.topPanel.clearAnimation()
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.topPanel.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            binding.topPanel.startAnimation(animation)
        }
    }

    /**
     * 获取当前播放位置
     */
    private fun getCurrentPosition(): Long {
        // Position and duration are read only in a playback state or while caching. Otherwise, or
        // when any link in the chain is null, they are 0, which the seek and progress math treats
        // as unknown.
        return if (videoView?.isInPlaybackState() == true || videoView?.playerState == PlayerState.CACHING) videoView?.mediaPlayer?.currentPosition
            ?: 0L else 0L
    }

    private fun getDuration(): Long {
        return if (videoView?.isInPlaybackState() == true || videoView?.playerState == PlayerState.CACHING) videoView?.mediaPlayer?.duration
            ?: 0L else 0L
    }

    /**
     * 展示锁定按钮
     */
    private fun showLockButton() {
        // The lock button only appears in full screen; in the other mode this call does nothing.
        val flag = videoView?.isFullScreen() == true
        if (flag && binding.ivLockScreen.visibility != VISIBLE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in)
            binding.ivLockScreen.clearAnimation()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.ivLockScreen.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            binding.ivLockScreen.startAnimation(animation)
        }
    }

    /**
     * 显示信息调节面板
     */
    private fun showInfoPanel() {
        binding.infoPanel.visibility = VISIBLE
    }

    /**
     * 展示底部面板
     */
    private fun showBottomPanel() {
        // Mirrors showTopPanel for the bottom bar.
        if (binding.bottomPanel.visibility != VISIBLE) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.window_alpha_in)
            binding.bottomPanel.clearAnimation()
            animation.interpolator = DecelerateInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.bottomPanel.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            binding.bottomPanel.startAnimation(animation)
        }
    }

    /**
     * 锁定/解锁屏幕
     */
    private fun toggleLock() {
        // Locking calls setLocked(true) on the sensor, swaps the icon and fades out both panels.
        // Unlocking reverses the sensor setting and the icon only.
        if (locked) {
            disableOrientation()
            binding.ivLockScreen.setImageResource(R.drawable.video_unlock_line_24x24)
        } else {
            enableOrientation()
            binding.ivLockScreen.setImageResource(R.drawable.video_lock_line_24x24)
            hideTopPanel()
            hideBottomPanel()
        }
        // The flag flips after both branches, so each branch tests the old state.
        locked = !locked
        eventHandler.removeMessages(MSG_SHOW_CONTROLLER)
        // A hide is queued either way; hideControls then fades the lock button and marks the
        // controller hidden, unless the seek bar is disabled.
        eventHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER)
    }


    // endregion


    private fun unsubscribeAll() {
        // Observables are looked up through the current videoView, so this must run before
        // videoView is switched. The network speed, player state, buffer and volume observers are
        // removed here.
        videoView?.let {
            it.networkSpeedObservable?.let { os ->
                seekPositionObserver?.let { f ->
                    PlayerLog.getInstance().logWarning("UI注销网络速度监听")
                    os.unsubscribe(f)
                }
            }
        }
        videoView?.let {
            // volumeObserver is removed by identity; the buffer and player state observers are
            // removed only if they were stored.
            it.volumeObservable?.unsubscribe(volumeObserver)
            it.mediaPlayer?.let { mp ->
                mp.getBufferProgressObservable()?.let { os ->
                    bufferProgressObserver?.let { f -> os.unsubscribe(f) }
                }
                mp.getPlayerStateObservable()?.let { os ->
                    playerStateObserver?.let { f ->
                        PlayerLog.getInstance().logWarning("UI注销播放状态监听")
                        os.unsubscribe(f)
                    }
                }
            }
        }
    }

    /**
     * 静音设置/解除
     *
     * @param flag 静音标志
     */
    fun setMediaPlayMute(flag: Boolean) {
        // Only records the flag; neither the icons nor the player change until updateMuteIcon or
        // applyMute runs.
        this.isMediaPlayMuted = flag
    }

    /**
     *  设置静音模式
     *
     * @param flag 静音标志
     */
    fun applyMute(flag: Boolean) {
        // Without an attached view nothing changes, not even the flag.
        videoView?.let {
            isMediaPlayMuted = flag
            if (flag) it.mediaPlayer?.mute()
            else {
                // Unmuting at system volume 0 would stay silent, so the volume is raised to a
                // fifth of the maximum, at least 1: a maximum of 15 gives 3, and a maximum of 4
                // gives 1.
                if (it.audioManager.getVolume() == 0) {
                    it.setVolume(
                        (max(1, it.audioManager.getMaxVolume() / 5))
                    )
                }
                it.mediaPlayer?.unmute()
            }
            updateMuteIcon()
        }
    }

    /**
     * 设置展开按钮是否可见
     *
     * @param visible 是否可见
     */
    fun setBackButtonVisible(visible: Boolean) {
        // Controls ivExpand only, and switchMode also sets its visibility, so a later mode switch
        // overrides this.
        binding.ivExpand.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Shows the volume hint for a new value and syncs mute state. The icon index is curVolume / 4
     * - 1, floored at 0: 40 gives 9 and the name volume_00009, 60 gives 14 and volume_00014.
     * getIdentifier returns 0 when no drawable has that name.
     */
    override fun onVolumeChanged(curVolume: Int) {

        eventHandler.removeMessages(MSG_HIDE_VOLUME)

        // 处理音量展示
        var iconSeq = (curVolume / 4) - 1
        if (iconSeq < 0) iconSeq = 0
        val resId = context.resources.getIdentifier(
            if (iconSeq < 10) "volume_0000$iconSeq" else "volume_000$iconSeq",
            "drawable",
            context.packageName
        )

        // Switches the shared adjust panel to volume mode by showing the volume layout and hiding
        // the brightness icon; onBrightnessChanged does the opposite.
        binding.volumeLayout.visibility = VISIBLE
        binding.ivBrightness.visibility = GONE
        binding.ivVolume.setImageResource(resId)

        // Compares the old mute flag with the new value, so this block must run before mute is
        // reassigned at the end. Leaving 0 plays unmute_anim, reaching 0 plays mute_anim, and no
        // transition keeps the current image.
        if (mute && curVolume != 0) {
            // 若之前静音且当前音量不为0
            if (muteAnimation?.isRunning == true) {
                muteAnimation?.stop()
            }
            muteAnimation = ResourcesCompat.getDrawable(
                context.resources, R.drawable.unmute_anim, null
            ) as AnimationDrawable
            binding.ivVolumeMute.setImageDrawable(muteAnimation)
            muteAnimation?.start()
        } else if (!mute && curVolume == 0) {
            if (muteAnimation?.isRunning == true) {
                muteAnimation?.stop()
            }
            muteAnimation = ResourcesCompat.getDrawable(
                context.resources, R.drawable.mute_anim, null
            ) as AnimationDrawable
            binding.ivVolumeMute.setImageDrawable(muteAnimation)
            muteAnimation?.start()
        }
        // Creates layout params only if the view has none; the cast below needs RelativeLayout
        // params.
        if (binding.ivVolumeMute.layoutParams == null) {
            binding.ivVolumeMute.layoutParams = RelativeLayout.LayoutParams(
                DisplayUtil.dp2px(context, 20f), DisplayUtil.dp2px(context, 20f)
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }
        // The left margin shrinks linearly above volume 60. Values of 60 or less give 2 dp, 80
        // gives 1 dp, 100 gives 0 dp, and anything higher stays at 0.
        val leftMargin = if (curVolume > 60) {
            DisplayUtil.dp2px(context, max(0f, 2 - (curVolume - 60) / 20f))
        } else {
            DisplayUtil.dp2px(context, 2f)
        }
        PlayerLog.getInstance().logWarning("leftMargin : $leftMargin")
        (binding.ivVolumeMute.layoutParams as RelativeLayout.LayoutParams).leftMargin = leftMargin
        binding.ivVolumeMute.requestLayout()
        // The adjust bar takes the raw volume value.
        binding.adjustProgress.progress = curVolume
        showSeekHint(0)
        eventHandler.removeMessages(MSG_HIDE_VOLUME)
        // The hint hides 1 s after the latest change, since earlier pending hides were removed
        // above.
        eventHandler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 1000)
        // 切换静音设置并同步静音监听
        mute = curVolume == 0
        // Mute state follows the system volume: 0 mutes and anything else unmutes, and both the
        // listener and the player are updated.
        isMediaPlayMuted = mute
        onMuteListener?.onMuteChanged(isMediaPlayMuted)
        applyMute(isMediaPlayMuted)
        updateMuteIcon()
    }

    /**
     * Only position 0 opens the adjust panel; other values do nothing, and nothing shows in the
     * error state.
     */
    override fun showSeekHint(position: Int) {
        if (uiStateCode == -1) return
        if (position == 0) {
            binding.adjustPanel.visibility = VISIBLE
        }
    }

    override fun onInfo(infoCode: Int) {
        PlayerLog.getInstance().logWarning("显示信息 infoCode = $infoCode")
        // Only logs; the when has no case for any state.
        when (uiStateCode) {
            else -> {}
        }
    }

    /**
     * Scales screenBrightness to 0–100 and lowers it by 10 to get temp. The icon index is temp / 6
     * - 1, and the bar shows temp / 90 as a percentage. For example, 0.5 gives temp 40, icon 5
     * (sun_00005) and progress 44, while -1 gives temp -110, icon 0 and progress 0.
     */
    override fun onBrightnessChanged(attr: WindowManager.LayoutParams) {
        // 变更亮度
        val temp = (attr.screenBrightness.toDouble() * 100).toInt() - 10
        var iconSeq = temp / 6 - 1
        // Any negative index is raised to 0.
        if (iconSeq < 0) iconSeq = 0
        val resId = context.resources.getIdentifier(
            if (iconSeq < 10) "sun_0000$iconSeq" else "sun_000$iconSeq",
            "drawable", context.packageName
        )
        // 移除渐隐效果
        eventHandler.removeMessages(MSG_HIDE_VOLUME, 1000)
        // Switches the adjust panel into brightness mode, the reverse of onVolumeChanged.
        binding.volumeLayout.visibility = GONE
        binding.ivBrightness.visibility = VISIBLE
        binding.ivBrightness.setImageResource(resId)
        binding.adjustProgress.progress = max(0, (temp.toDouble() / 90 * 100).toInt())
        showSeekHint(0)
        eventHandler.removeMessages(MSG_HIDE_VOLUME)
        // Same 1 s auto-hide as the volume hint, sharing MSG_HIDE_VOLUME.
        eventHandler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 1000)
    }

    override fun updateTimeDisplay(position: Long, curTime: Long) {
        // Shows "current / total" in the info panel for a nonzero offset; an offset of 0 leaves
        // everything unchanged.
        if (position != 0L) {
            binding.tvSeekTime.text = SpannableStringBuilder(TimeFormatter.formatTime(curTime)).apply {
                // The colour span covers only the current time. It is set before " / " and the
                // total are appended, and SPAN_EXCLUSIVE_EXCLUSIVE keeps appended text outside it.
                setSpan(
                    ForegroundColorSpan(-0x7800), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" / ").append(
                    TimeFormatter.formatTime(
                        getDuration()
                    )
                )
            }
            showInfoPanel()
            eventHandler.removeMessages(MSG_HIDE_TIME)
            // Each update replaces the pending hide, so the panel disappears 500 ms after the last
            // one.
            eventHandler.sendEmptyMessageDelayed(MSG_HIDE_TIME, 500)
            updateProgress()
            updatePlayButton()
        }
    }

    override fun onHideRequest(timeOut: Long) {
        // timeOut is not used; the hide is queued immediately and still goes through the checks in
        // hideControls.
        eventHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER)
    }

    override fun showError(code: ErrorCode) {
        // Enters error state -1: playback stops and the error layout replaces the controller
        // layout. The four handled codes each get a retry button, which calls retry on whichever
        // view is attached when it is tapped. Other codes show the layout with its earlier text
        // and click handler.
        videoView?.stopPlayback()
        uiStateCode = -1
        binding.errorLayout.visibility = VISIBLE
        binding.controllerLayout.visibility = GONE
        when (code) {
            ErrorCode.NETWORK_ERROR -> {
                binding.tvErrorMessage.text = resources.getString(R.string.error_network_error)
                binding.tvRetry.text = resources.getString(R.string.retrieve)
                binding.tvRetry.setOnClickListener {
                    videoView?.retry()
                }
            }

            ErrorCode.ERROR_TIME_OUT -> {
                binding.tvErrorMessage.text = context.resources.getString(R.string.error_timeout)
                binding.tvRetry.text = resources.getString(R.string.retrieve)
                binding.tvRetry.setOnClickListener {
                    videoView?.retry()
                }
            }

            ErrorCode.INTERNET_DISCONNECTED -> {
                binding.tvErrorMessage.text = resources.getString(R.string.error_network_none)
                binding.tvRetry.text = resources.getString(R.string.retrieve)
                binding.tvRetry.setOnClickListener {
                    videoView?.retry()
                }
            }

            ErrorCode.UNKNOWN -> {
                binding.tvErrorMessage.text = context.resources.getString(R.string.error_unknown)
                binding.tvRetry.text = resources.getString(R.string.retrieve)
                binding.tvRetry.setOnClickListener {
                    videoView?.retry()
                }
            }

            else -> {}
        }
    }

    override fun showInfo(code: InfoCode) {
        PlayerLog.getInstance().logWarning("显示信息 infoCode = $code")
        // Info is ignored in the error state.
        if (uiStateCode == -1) return
        when (code) {
            InfoCode.WIFI_DISCONNECTED -> {
                // Wait state 2 makes the next play tap in onViewClick go through resume.
                uiStateCode = 2 // 开启等待状态
                hideLoading()
                videoView?.networkPrompted = true
                VideoPlayerManager.getInstance().setNetworkPrompted(true)
                binding.tvWifiHint.text = resources.getString(R.string.error_wifi_disconnected)
                binding.wifiHintLayout.visibility = VISIBLE
                // Uses the view's own post queue rather than eventHandler, so release and reset do
                // not cancel this 2 s hide.
                postDelayed({
                    binding.wifiHintLayout.visibility = GONE
                }, 2000)
            }

            else -> {}
        }
    }

    override fun release() {
        unsubscribeAll()
        // After this the progress loop stays stopped until reset posts it again.
        eventHandler.removeCallbacksAndMessages(null)
    }

    override fun reset() {
        // Clears every pending message, then restarts the 100 ms progress loop.
        eventHandler.removeCallbacksAndMessages(null)
        eventHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
        onHideRequest(0)
        // Stays disabled until the player state observer sees PREPARED or STARTED again.
        binding.seekBar.isEnabled = false
        hideSeekHint()
    }

    override fun resume() {
        PlayerLog.getInstance().logVerbose("Continue Play")
        // Ignored in the error state; hideError must run first to leave it.
        if (uiStateCode == -1) return
        hideSeekHint()
        uiStateCode = 0

        // A player already in a playback state starts at once. Otherwise it is told to play when
        // ready and prepared, and the loading view shows until hideLoading.
        if (videoView?.isInPlaybackState() == true) {
            videoView?.start()
        } else {
            videoView?.mediaPlayer?.setPlayWhenReady(true)
            videoView?.prepare()
            showLoading()
        }
    }


    /**
     * timeOut selects the mode. 0 delegates to showController, and -1 shows the controller with no
     * hide timer and never toggles. Any other value toggles: a shown controller outside a drag is
     * hidden, otherwise the panels fade in and a hide is scheduled after timeOut.
     */
    override fun showControllerFor(timeOut: Long) {
        if (timeOut == 0L) {
            showController()
            return
        }
        // Same gates as showController: an enabled seek bar and a media player are required, and a
        // locked screen only reveals the lock button.
        if (!binding.seekBar.isEnabled) return
        if (videoView?.mediaPlayer == null) return

        if (locked) {
            showLockButton()
            return
        }

        // With the controller shown, a timeout other than -1 acts as a toggle, while a drag or -1
        // refreshes instead.
        if (controllerShown && !seeking && timeOut != -1L) {
            hideControls()
            return
        }

        // 更新状态
        updatePlayButton()
        // An open volume or brightness hint is closed so it does not overlap the controls.
        if (binding.adjustPanel.visibility == VISIBLE) {
            hideSeekHint()
        }
        // 展示UI
        showTopPanel()
        showBottomPanel()
        showLockButton()
        controllerShown = true
        controllerVisibilityLD.value = true
        // 若当前状态支持播放，则可拖拽控制播放流程
        binding.seekBar.isEnabled = videoView?.playerState != PlayerState.COMPLETED && videoView?.isInPlaybackState() == true
        // Cancels the pending hint hide, since the hint was handled just above.
        eventHandler.removeMessages(MSG_HIDE_VOLUME)
        // -1 leaves no timer, so the controller stays until something hides it.
        if (timeOut != -1L) {
            eventHandler.sendMessageDelayed(
                eventHandler.obtainMessage(MSG_HIDE_CONTROLLER), timeOut
            )
        }
    }

    override fun setControllerEnabled(enabled: Boolean) {
        // Opens or closes the gate that showController, showControllerFor, hideControls and
        // updateProgress check.
        binding.seekBar.isEnabled = enabled
    }

    override fun setTitle(title: CharSequence?) {
        // Deselecting before the new text and reselecting after the next layout pass restarts a
        // marquee ellipsize, which scrolls only while the TextView is selected.
        binding.tvTitle.isSelected = false
        binding.tvTitle.text = title
        binding.tvTitle.post {
            binding.tvTitle.isSelected = true
        }
    }

    override fun showLoading() {
        // Before STARTED or CACHING the loading hint shows. Once playing or caching the network
        // speed label shows instead, except in the error state.
        if (videoView?.playerState != PlayerState.STARTED && videoView?.playerState != PlayerState.CACHING) {
            binding.tvNetworkSpeed.visibility = GONE
            binding.loadingHint.visibility = VISIBLE

        } else {
            if (uiStateCode != -1) {
                binding.tvNetworkSpeed.visibility = VISIBLE
                binding.loadingHint.visibility = GONE
            } else {
                binding.tvNetworkSpeed.visibility = GONE
                binding.loadingHint.visibility = VISIBLE
            }
        }
        binding.loadingLayout.visibility = VISIBLE
        // The cast requires ivLoading's drawable to be an AnimationDrawable; an animation that is
        // already running is not restarted.
        loadingAnimation = (binding.ivLoading.drawable as AnimationDrawable)
        if (loadingAnimation?.isRunning == false) {
            loadingAnimation?.start()
        }
        // hideLoading clears loading state 1 back to 0.
        uiStateCode = 1
        PlayerLog.getInstance().logVerbose("显示加载中。。。")
    }

    override fun start() {
        // Starting playback only queues a hide of the controller.
        eventHandler.sendEmptyMessage(MSG_HIDE_CONTROLLER)
    }

    override fun hideError() {
        // Leaves the error state and brings the controller layout back.
        uiStateCode = 0
        binding.errorLayout.visibility = GONE
        binding.controllerLayout.visibility = VISIBLE
    }

    override fun hideLoading() {
        binding.loadingLayout.visibility = GONE
        loadingAnimation = (binding.ivLoading.drawable as AnimationDrawable)
        if (loadingAnimation?.isRunning == true) {
            // State 1 is reset to 0 only if the animation was running; otherwise uiStateCode, a
            // wait state 2 included, is left as it is.
            if (uiStateCode == 1) uiStateCode = 0
            loadingAnimation?.stop()
        }
    }

    /**
     * 切换UI模式
     *
     * @param mode 模式
     */
    override fun switchMode(mode: PlayMode) {
        // Full screen shows the back, top mute and lock buttons and hides the expand and bottom
        // mute buttons. It also enables the orientation sensor and pads the bars by the status bar
        // height. The other mode reverses these and also clears locked.
        if (mode == PlayMode.FullScreen) {
            binding.ivBack.visibility = VISIBLE
            binding.ivMuteTop.visibility = VISIBLE
            binding.ivMuteBottom.visibility = GONE
            binding.ivExpand.visibility = GONE
            binding.bottomPanel.visibility = VISIBLE
            binding.ivLockScreen.visibility = VISIBLE
            // 开启方向监听
            orientationSensor.setEnabled(true)
            horizontalMargin = DisplayUtil.getStatusBarHeight(context)
            PlayerLog.getInstance().logWarning("切换至全屏模式")
        } else {
            binding.ivBack.visibility = GONE
            binding.ivMuteTop.visibility = GONE
            binding.ivMuteBottom.visibility = VISIBLE
            binding.ivExpand.visibility = VISIBLE
            binding.bottomPanel.visibility = VISIBLE
            binding.ivLockScreen.visibility = GONE
            orientationSensor.setEnabled(false)
            locked = false
            // ui初始化
            horizontalMargin = 0
            PlayerLog.getInstance().logWarning("切换至标准模式")
        }
    }

    /**
     * Message codes for eventHandler; each one is handled by one branch of handleMessage.
     */
    companion object {
        /**
         * 展示控制器Panel消息
         */
        const val MSG_SHOW_CONTROLLER = 0x01

        /**
         * 隐藏控制器Panel消息
         */
        const val MSG_HIDE_CONTROLLER = 0x02

        /**
         * 重试播放消息
         */
        const val MSG_PAUSE_VIDEO = 0x03

        /**
         * 隐藏音量调节指示
         */
        const val MSG_HIDE_VOLUME = 0x04

        /**
         * 隐藏信息指示
         */
        const val MSG_HIDE_TIME = 0x05

        /*
         * 进度更新
         */
        const val MSG_UPDATE_PROGRESS = 0x06
    }
}
