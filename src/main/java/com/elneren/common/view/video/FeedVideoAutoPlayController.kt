/*
 * Keeps at most one feed video playing: it picks the first RecyclerView child that holds a fully
 * visible AutoPlayTarget and plays it in a single shared player view. Scroll events, adapter
 * changes, lifecycle callbacks and a short retry loop all lead to autoPlay, mostly through
 * scheduleCheck, which waits for the next pre-draw. currentTarget and currentKey mark the item
 * that is playing. The player's key tag lets late callbacks and coroutines see that their key is
 * stale and do nothing. While a video plays, its position is saved every second, and when it stops
 * a frame is captured, so the next start can seek back and show that frame over the player until
 * it becomes visible.
 */
package com.elneren.common.view.video

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elneren.feature.feeds.abtest.FeatureFlags
import com.elneren.basebbs.bean.video.FeedVideoPlaybackFrameStore
import com.elneren.basebbs.bean.video.FeedVideoPlaybackProgressStore
import com.elneren.common.view.R
import com.elneren.hbcommon.utils.NetworkUtils
import com.elneren.hbcustomview.video.VideoViewX
import com.elneren.video.AbsVideoView
import com.elneren.video.impl.HbLogger
import com.elneren.video.impl.PlainVideoUI
import com.elneren.video.player.info.PlaybackState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Feed 自动播放控制器。
 * 仅控制列表中完整可见视频的播放与停止。
 */
class FeedVideoAutoPlayController(
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
) : DefaultLifecycleObserver {

    /**
     * The item that is playing and its key; both are null whenever nothing plays, and stopPlayback
     * clears them together.
     */
    private var currentTarget: AutoPlayTarget? = null
    private var currentKey: String? = null
    /**
     * Built lazily by obtainVideoView and reused for every item until detach releases it.
     */
    private var videoView: AbsVideoView? = null
    private var attached = false
    /**
     * Checks left in the retry loop; startRetry sets it and startRetryTask counts it down.
     */
    private var retryCount = 0
    private var firstFrameJob: Job? = null
    private var overlayJob: Job? = null
    private var frameOverlay: ImageView? = null
    /**
     * Starts true, so a newly attached controller can play without calling setActive.
     */
    private var active = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Runs on each scroll step, so a video is stopped as soon as its area is no longer fully
        // visible, and another may start without waiting for idle.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            stopIfHidden()
            autoPlay()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleCheck()
            } else {
                stopIfHidden()
            }
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = scheduleCheck()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scheduleCheck()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = scheduleCheck()
        // Removal may take the playing item off screen, so playback is checked right away instead
        // of waiting for the pre-draw check.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            stopIfHidden()
            scheduleCheck()
        }
    }

    /**
     * Repeats the check at START_RETRY_DELAY_MS intervals while nothing plays; with a count of 5
     * it runs at about 80, 160, 240, 320 and 400 ms and stops once the count reaches 0 or a target
     * starts.
     */
    private val startRetryTask = object : Runnable {
        override fun run() {
            if (!attached || !active) return
            scheduleCheck()
            retryCount--
            if (retryCount > 0 && currentTarget == null) {
                recyclerView.postDelayed(this, START_RETRY_DELAY_MS)
            }
        }
    }

    /**
     * Reposts itself every PROGRESS_INTERVAL_MS until a removeCallbacks call cancels it.
     */
    private val progressSaveTask = object : Runnable {
        override fun run() {
            saveProgress()
            recyclerView.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * Used when a video ends; it clears the stored progress and frame for currentKey so the next
     * start begins at zero with no overlay. It reads currentKey, so it must run before the key is
     * nulled.
     */
    private fun resetPlayback() {
        val target = currentTarget
        FeedVideoPlaybackProgressStore.clearProgress(currentKey)
        FeedVideoPlaybackFrameStore.clearFrame(currentKey)
        cancelFirstFrameJob()
        recyclerView.removeCallbacks(progressSaveTask)
        removeFrameOverlay()
        if (target != null && isTargetActive(target)) {
            target.videoAutoPlayContainer.visibility = android.view.View.GONE
        }
    }

    /**
     * Idempotent; registers the observer and listeners once, then checks after the next layout
     * pass.
     */
    fun attach() {
        if (attached) return
        attached = true
        lifecycleOwner.lifecycle.addObserver(this)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)
        scheduleCheck()
    }

    /**
     * Releases the shared player and drops it, so a later attach builds a new one.
     */
    fun detach() {
        if (!attached) return
        attached = false
        lifecycleOwner.lifecycle.removeObserver(this)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.adapter?.unregisterAdapterDataObserver(adapterObserver)
        stopPlayback()
        videoView?.release()
        videoView = null
        recyclerView.removeCallbacks(progressSaveTask)
        recyclerView.removeCallbacks(startRetryTask)
    }

    /**
     * Turning on restarts the retry loop, because the list may not be laid out yet; turning off
     * cancels the retries and stops the video.
     */
    fun setActive(active: Boolean) {
        if (this.active == active) return
        this.active = active
        if (active) {
            startRetry()
        } else {
            recyclerView.removeCallbacks(startRetryTask)
            stopPlayback()
        }
    }

    /**
     * Gives the same handling as scrollListener to callers that report scroll state by hand.
     */
    fun onScrollState(state: Int) {
        if (!attached) return
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleCheck()
        } else {
            stopIfHidden()
            autoPlay()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        scheduleCheck()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopPlayback()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        detach()
    }

    /**
     * Defers autoPlay until just before the next draw, when child positions reflect the latest
     * layout.
     */
    private fun scheduleCheck() {
        recyclerView.doOnPreDraw { autoPlay() }
    }

    private fun startRetry() {
        recyclerView.removeCallbacks(startRetryTask)
        retryCount = START_RETRY_COUNT
        scheduleCheck()
        recyclerView.postDelayed(startRetryTask, START_RETRY_DELAY_MS)
    }

    /**
     * Returns early, without stopping or starting anything, when the current target still has the
     * same key and is fully visible; otherwise it stops playback and starts the first child, in
     * layout order, that is fully visible and has a resolvable URL.
     */
    fun autoPlay() {
        if (!attached || !active) return
        // When the flag is on, playback runs only on Wi-Fi.
        if (FeatureFlags.isEnabled() && !NetworkUtils.isWifi(recyclerView.context)) {
            stopPlayback()
            return
        }
        val existing = currentTarget
        if (existing != null && isTargetActive(existing) &&
            currentKey == (existing.videoAutoPlayKey
                ?: AutoPlayUrlResolver.resolve(existing.videoAutoPlayInfo, existing.videoAutoPlayFallbackUrl)) &&
            isFullyVisible(existing.videoAutoPlayArea)
        ) {
            return
        }
        stopPlayback()
        for (index in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(index) ?: continue
            val target = findTarget(child) ?: continue
            val url = AutoPlayUrlResolver.resolve(target.videoAutoPlayInfo, target.videoAutoPlayFallbackUrl) ?: continue
            // With no explicit key, the URL is the key for saved progress and frames.
            val key = target.videoAutoPlayKey ?: url
            if (isFullyVisible(target.videoAutoPlayArea)) {
                startVideo(target, url, key)
                return
            }
        }
    }

    /**
     * currentTarget and currentKey are set before the player is attached and tagged, so callbacks
     * fired during setup see the new key. The player stays transparent until its first frame
     * plays, while a stored frame overlay and the hidden cover fill the gap.
     */
    private fun startVideo(target: AutoPlayTarget, url: String, key: String) {
        val player = obtainVideoView()
        (player.parent as? ViewGroup)?.removeView(player)
        player.attachContext(recyclerView.context)
        currentTarget = target
        currentKey = key
        target.attachVideo(player)
        showFrameOverlay(target, key)
        // A click saves progress, then captures a frame before the target shows its cover.
        player.setOnClickListener {
            saveProgress()
            captureFrameBeforeClick(player, key, target)
        }
        player.visibility = AbsVideoView.VISIBLE
        player.alpha = 0f
        player.setTag(R.id.feed_video_auto_play_key, key)
        target.hideCover()
        observeFirstFrame(player, key)
        val headers = target.videoAutoPlayInfo?.headers
        if (headers.isNullOrEmpty()) {
            player.setVideoRes(url)
        } else {
            player.setVideoRes(url, headers)
        }
        player.prepare()
        player.setPlayOnReady(true)
        val savedProgress = FeedVideoPlaybackProgressStore.getProgress(key)
        // Example: a saved progress of 5000 seeks to 5000; 0 or less starts from the beginning.
        if (savedProgress > 0) {
            player.seekTo(savedProgress)
        } else {
            player.seekToStart()
        }
        player.start()
        startProgressSaving()
    }

    private fun startProgressSaving() {
        recyclerView.removeCallbacks(progressSaveTask)
        recyclerView.post(progressSaveTask)
    }

    /**
     * Captures the frame and saves progress first, because both need currentKey, which is cleared
     * below.
     */
    private fun stopPlayback() {
        val target = currentTarget
        val player = videoView
        captureCurrentFrame()
        saveProgress()
        cancelFirstFrameJob()
        recyclerView.removeCallbacks(progressSaveTask)
        removeFrameOverlay()
        currentTarget = null
        currentKey = null
        player?.alpha = 0f
        player?.visibility = AbsVideoView.GONE
        player?.stop()
        (player?.parent as? ViewGroup)?.removeView(player)
        if (target != null && isTargetActive(target)) {
            target.videoAutoPlayContainer.visibility = AbsVideoView.GONE
        }
    }

    private fun stopIfHidden() {
        val target = currentTarget ?: return
        if (!isFullyVisible(target.videoAutoPlayArea)) {
            stopPlayback()
        }
    }

    private fun cancelFirstFrameJob() {
        firstFrameJob?.cancel()
        firstFrameJob = null
    }

    /**
     * Suspends until the player's flow first emits true, then reveals the player only if the same
     * key is still current.
     */
    private fun observeFirstFrame(player: AbsVideoView, key: String) {
        cancelFirstFrameJob()
        firstFrameJob = lifecycleOwner.lifecycleScope.launch {
            val videoPlayer = player.player ?: return@launch
            val isLoading = videoPlayer.isPlayingFlow() ?: return@launch
            // 等待播放开始后再显示视频
            isLoading.first { it }
            if (attached && currentKey == key && player.getTag(R.id.feed_video_auto_play_key) == key) {
                revealVideoIfCurrent(player, key)
            }
            firstFrameJob = null
        }
    }

    /**
     * The state listener is attached once, because the view is reused for every item.
     */
    private fun obtainVideoView(): AbsVideoView {
        videoView?.let { return it }
        val context = recyclerView.context
        val player = VideoViewX(context)
        val ui = PlainVideoUI(context)
        player.setVideoUI(ui)
            .setLogger(HbLogger(context))
            .init(context)
        ui.configure(false, 0, 0L)
        player.initDefaults()
        player.setPlaybackStateChangeListener { state ->
            when (state) {
                // For any state in which the player is not playing, it is hidden.
                PlaybackState.IDLE,
                PlaybackState.PAUSED,
                PlaybackState.COMPLETE,
                PlaybackState.END -> {
                    player.alpha = 0f
                    player.visibility = AbsVideoView.GONE
                }
                PlaybackState.STARTED -> {
                    val key = player.getTag(R.id.feed_video_auto_play_key) as? String ?: return@setPlaybackStateChangeListener
                    val isPlaying = player.player?.isPlayingFlow()?.value == true
                    if (isPlaying) {
                        revealVideoIfCurrent(player, key)
                    }
                }
                else -> Unit
            }
            // This runs after every state change, so the cover of the live target stays hidden.
            currentTarget?.takeIf { isTargetActive(it) }?.hideCover()
            // On completion, stored progress and frame are cleared and the player is detached. The
            // next autoPlay pass can then restart the item from the start.
            if ((state == PlaybackState.COMPLETE || state == PlaybackState.END) && currentTarget != null) {
                resetPlayback()
                currentTarget = null
                currentKey = null
                (player.parent as? ViewGroup)?.removeView(player)
            }
        }
        videoView = player
        return player
    }

    /**
     * Without a stored frame for the key, nothing is shown until the player is revealed.
     */
    private fun showFrameOverlay(target: AutoPlayTarget, key: String) {
        removeFrameOverlay()
        val frame = FeedVideoPlaybackFrameStore.getFrame(key) ?: return
        val imageView = ImageView(recyclerView.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(frame)
        }
        frameOverlay = imageView
        target.videoAutoPlayContainer.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        target.videoAutoPlayContainer.visibility = AbsVideoView.VISIBLE
    }

    /**
     * Stale calls whose key no longer matches both currentKey and the player tag leave the view
     * unchanged.
     */
    private fun revealVideoIfCurrent(player: AbsVideoView, key: String) {
        if (!attached || currentKey != key || player.getTag(R.id.feed_video_auto_play_key) != key) {
            return
        }
        player.alpha = 1f
        player.visibility = AbsVideoView.VISIBLE
        scheduleOverlayRemoval(player, key)
        currentTarget?.takeIf { isTargetActive(it) }?.hideCover()
    }

    /**
     * The overlay stays for OVERLAY_REMOVE_DELAY_MS after the reveal, and is removed only if the
     * same key still plays.
     */
    private fun scheduleOverlayRemoval(player: AbsVideoView, key: String) {
        overlayJob?.cancel()
        overlayJob = lifecycleOwner.lifecycleScope.launch {
            delay(OVERLAY_REMOVE_DELAY_MS)
            if (!attached || currentKey != key || player.getTag(R.id.feed_video_auto_play_key) != key) {
                return@launch
            }
            removeFrameOverlay()
        }
    }

    /**
     * A frame is captured only while playing, so a paused or idle player does not replace the
     * stored frame.
     */
    private fun captureCurrentFrame() {
        val key = currentKey ?: return
        val player = videoView ?: return
        val isPlaying = player.player?.isPlayingFlow()?.value == true
        if (!isPlaying) return
        player.captureFrame { bitmap ->
            FeedVideoPlaybackFrameStore.updateFrame(key, bitmap)
        }
    }

    private fun saveProgress() {
        val key = currentKey ?: return
        val player = videoView ?: return
        FeedVideoPlaybackProgressStore.updateProgress(key, player.currentPosition, player.duration)
    }

    // 点击时先截取当前帧，截帧完成或超时后再回调目标
    private fun captureFrameBeforeClick(player: AbsVideoView, key: String, target: AutoPlayTarget) {
        val isPlaying = player.player?.isPlayingFlow()?.value == true
        // When not playing, no capture is made and the cover shows at once.
        if (!isPlaying) {
            target.showCover()
            return
        }
        var done = false
        var completionJob: Job? = null
        fun complete() {
            if (done) return
            done = true
            completionJob?.cancel()
            target.showCover()
        }
        completionJob = lifecycleOwner.lifecycleScope.launch {
            delay(CLICK_CAPTURE_TIMEOUT_MS)
            complete()
        }
        player.captureFrame { bitmap ->
            FeedVideoPlaybackFrameStore.updateFrame(key, bitmap)
            complete()
        }
    }

    /**
     * Also cancels any pending overlay removal, so an old job cannot remove a newer overlay.
     */
    private fun removeFrameOverlay() {
        overlayJob?.cancel()
        overlayJob = null
        frameOverlay?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.setImageDrawable(null)
        }
        frameOverlay = null
    }

    /**
     * The view must be shown and have a non-zero size. Its visible rect may fall short of its
     * on-screen bounds by at most FLAG_UNUSED pixels on each side. Example: a 300-pixel-tall view
     * whose visible rect is cut off 2 pixels at the bottom fails.
     */
    private fun isFullyVisible(view: View): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0) return false
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height

        return rect.left <= left + FLAG_UNUSED &&
                rect.top <= top + FLAG_UNUSED &&
                rect.right >= right - FLAG_UNUSED &&
                rect.bottom >= bottom - FLAG_UNUSED
    }

    /**
     * Searches depth-first: first the tag, then the view itself, then its children in order; the
     * first match wins.
     */
    private fun findTarget(view: View): AutoPlayTarget? {
        (view.getTag(R.id.feed_video_auto_play_target) as? AutoPlayTarget)?.let { return it }
        if (view is AutoPlayTarget) {
            return view
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                findTarget(child)?.let { return it }
            }
        }
        return null
    }

    /**
     * A target that is itself a View always counts as active. Any other target counts only while
     * its area's tag still points to that same object, which fails once the area is tagged with a
     * different target.
     */
    private fun isTargetActive(target: AutoPlayTarget): Boolean {
        if (target is View) return true
        return target.videoAutoPlayArea.getTag(R.id.feed_video_auto_play_target) === target
    }

    companion object {
        private const val START_RETRY_COUNT = 5
        private const val START_RETRY_DELAY_MS = 80L
        private const val CLICK_CAPTURE_TIMEOUT_MS = 80L
        private const val OVERLAY_REMOVE_DELAY_MS = 120L
        private const val PROGRESS_INTERVAL_MS = 1000L
        private const val FLAG_UNUSED = 1
    }
}
