/*
 * Turns touches on a VideoView into player actions: a double tap toggles play and pause, a single
 * tap shows the UI and clicks the view, and one-finger drags seek, change volume or change
 * brightness. onDown snapshots the view size, volume, brightness, position, duration and speed.
 * The first onScroll of a drag picks one mode from where the drag started and its direction. Later
 * scrolls apply the whole drag to that snapshot, and onTouch commits a pending seek on ACTION_UP
 * and clears the modes.
 */
package com.elneren.xiaoheihe.videoplayer.gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.elneren.xiaoheihe.videoplayer.config.PlayerState
import com.elneren.xiaoheihe.videoplayer.tool.PlayerUtils
import com.elneren.xiaoheihe.videoplayer.view.VideoView
import kotlin.math.abs

class FullScreenGestureListener(
    private val target: VideoView,
    isVolumeGestureEnable: Boolean,
    isBrightnessGestureEnable: Boolean,
    isProgressGestureEnable: Boolean
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    private var currentX = 0f
    private var currentY = 0f
    private var currentWidth = 0f
    private var currentHeight = 0f
    private var currentVolume = 0
    private var currentBrightness = 0f
    private var currentProgress: Long = 0
    private var duration: Long = 0
    private var progressOffset: Long = 0
    private var isFirstTouch = false
    private var isChangeProgress = false
    private var isChangeVolume = false
    private var isChangeBrightness = false
    private var originalSpeed = 100
    var isVolumeGestureEnable: Boolean
    var isProgressGestureEnable: Boolean
    var isBrightnessGestureEnable: Boolean

    init {
        this.isVolumeGestureEnable = isVolumeGestureEnable
        this.isBrightnessGestureEnable = isBrightnessGestureEnable
        this.isProgressGestureEnable = isProgressGestureEnable
    }

    /**
     * Adds the drag fraction, scaled by the duration, to the start position and clamps it to
     * 10..duration, so start 60000, duration 100000 and percent 0.2 give 80000. The value is only
     * stored and shown here, and onTouch seeks to it.
     */
    private fun seekProgress(percent: Float) {
        var delta = (currentProgress.toFloat() + duration * percent).toLong()
        delta = if (delta <= 10) 10 else if (delta <= duration) delta else duration
        progressOffset = delta
        if (target.videoUI != null) {
            // The sign is flipped, so percent 0.2 reports -20.
            target.videoUI!!.onProgressChanged((-1 * percent * 100).toLong(), progressOffset)
        }
    }

    /**
     * Adds percent times the maximum volume to the onDown volume, clamped to 0..max, so max 15,
     * start 5 and percent 0.2 set volume 8.
     */
    private fun adjustVolume(percent: Float) {
        val maxVolume = target.audioManager.getMaxVolume()
        var delta = currentVolume.toFloat() + percent * maxVolume
        delta = if (delta > maxVolume) maxVolume.toFloat() else if (delta < 0) 0f else delta
        target.setVolume(delta.toInt())
        delta = currentVolume.toFloat() / maxVolume + percent
        // The displayed percentage is computed separately: with the same numbers, 53.3 - 6.67 + 1
        // truncates to 47, clamped to 0..100.
        var allPercent = (delta * 100 - 100f / maxVolume + 1).toInt()
        allPercent = if (allPercent > 100) 100 else if (allPercent < 0) 0 else allPercent
        if (target.videoUI != null) {
            target.videoUI!!.onVolumeChanged(allPercent)
        }
    }

    /**
     * Adds 1.5 times the drag to the onDown brightness, clamped to 0.1..1, and writes it to the
     * activity window, so start 0.5 and percent 0.2 give 0.8. Returns silently when no activity is
     * found.
     */
    private fun adjustBrightness(percent: Float) {
        val window = PlayerUtils.findActivity(target.context) ?: return
        val layoutParams = window.window.attributes
        var delta = currentBrightness + percent * 1.5f
        delta = if (delta > 1) 1f else if (delta < 0.1f) 0.1f else delta
        layoutParams.screenBrightness = delta
        window.window.attributes = layoutParams
        if (target.videoUI != null) {
            target.videoUI!!.onBrightnessChanged(layoutParams)
        }
    }

    fun enableGesture(enable: Boolean) {
        isVolumeGestureEnable = enable
        isProgressGestureEnable = enable
        isBrightnessGestureEnable = enable
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (target.isPlaying) {
            target.pause()
        } else if (target.playerState.code > PlayerState.PREPARED.code) {
            target.start()
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        currentX = target.getX()
        currentY = target.getY()
        currentWidth = target.getWidth().toFloat()
        currentHeight = target.getHeight().toFloat()
        // Clearing the flags makes the next scroll choose a mode again.
        isFirstTouch = true
        isChangeBrightness = false
        isChangeProgress = isChangeBrightness
        isChangeVolume = isChangeProgress
        currentVolume = target.audioManager.getCurrentVolume()
        val activity = PlayerUtils.findActivity(target.context)
        if (activity == null || activity.window == null || activity.window.attributes == null) {
            currentBrightness = 0f
        } else {
            currentBrightness = activity.window.attributes.screenBrightness
        }
        currentProgress = target.currentPosition
        duration = target.duration
        originalSpeed = target.speed
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        target.handleLongPress()
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Multi-finger moves and scrolls without a down event are ignored.
        if (e2.pointerCount == 1 && e1 != null) {
            val x0 = e1.x
            val y0 = e1.y
            val xi = e2.x.toInt()
            val yi = e2.y.toInt()
            // Offsets run from the down point, not from the previous event, so each scroll
            // reapplies the whole drag to the onDown snapshot.
            val dx = xi - x0
            val dy = yi - y0
            if (isFirstTouch) {
                // Progress needs a mostly horizontal first step that starts in the middle half of
                // the height; with height 800, the start y must lie between 200 and 600.
                isChangeProgress = abs(distanceX) >= abs(distanceY) && y0 > currentHeight * 1.0 / 4 && y0 < currentHeight * 3.0 / 4
                if (!isChangeProgress) {
                    // right third adjusts volume, left third adjusts brightness
                    if (x0 > currentWidth * 2.0 / 3) {
                        isChangeVolume = isVolumeGestureEnable
                    } else if (x0 < currentWidth / 3.0) {
                        isChangeBrightness = isBrightnessGestureEnable
                    }
                }
                // A disabled mode leaves every flag false, so the drag does nothing rather than
                // falling through to another mode.
                isChangeProgress = isChangeProgress && isProgressGestureEnable
                isFirstTouch = false
            }
            (if (isChangeProgress) dx / currentWidth else -1 * dy / currentHeight).let {
                if (isChangeProgress) {
                    seekProgress(it)
                } else if (isChangeBrightness) {
                    adjustBrightness(it)
                } else if (isChangeVolume) {
                    adjustVolume(it)
                }
            }
            return true
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (target.videoUI != null) {
            target.videoUI!!.show(3000)
        }
        return target.performClick()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Only the seek waits for the finger to lift; volume and brightness were applied
            // during the drag.
            if (isChangeProgress) {
                target.seekTo(progressOffset)
            }
            isChangeProgress = false
            isChangeBrightness = false
            isChangeVolume = isChangeBrightness
            target.handleTouchUp()
        }
        return false
    }
}
