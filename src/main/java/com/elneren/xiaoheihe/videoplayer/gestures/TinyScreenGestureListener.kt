/*
 * Handles touch gestures for a small floating video window: a one-finger drag moves it inside its
 * parent, a two-finger drag resizes it, a double tap toggles playback and a confirmed single tap
 * forwards a click to the view. The class is both a GestureDetector listener and a
 * View.OnTouchListener. onDown records the view's position and size, and each later move or resize
 * in that gesture is measured from this record. On finger lift, onTouch clamps the view back
 * inside its parent and clears the pinch baseline.
 */
package com.elneren.xiaoheihe.videoplayer.gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.elneren.xiaoheihe.videoplayer.config.PlayerState
import com.elneren.xiaoheihe.videoplayer.view.VideoView

/**
 * 小窗口模式的手势处理器
 */
class TinyScreenGestureListener(private val target: VideoView, var isMovable: Boolean = true,
                                var isScalable: Boolean = true)
    : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    /**
     * Set in onDown and read throughout the gesture; moves offset from initialX/initialY, and
     * resizes scale initialWidth/initialHeight.
     */
    private var initialX: Float = 0.toFloat()
    private var initialY: Float = 0.toFloat()
    private var initialWidth: Float = 0.toFloat()
    private var initialHeight: Float = 0.toFloat()

    /**
     * Zero means no pinch baseline yet; the first two-finger move sets it, and onDown and finger
     * lift reset it.
     */
    private var initialDistance: Float = 0.toFloat()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            revisePosition(target)
            initialDistance = 0f
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        initialX = target.x
        initialY = target.y
        initialHeight = target.height.toFloat()
        initialWidth = target.width.toFloat()
        initialDistance = 0f
        // GestureDetector only delivers the later scroll and tap callbacks of a gesture when
        // onDown returns true.
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val pointerCount = e2.pointerCount
        // One pointer moves the window, two resize it, and three or more are ignored.
        return if (e1 == null) false else if (pointerCount == 1) {
            moveWindow(target, e1, e2)
        } else if (pointerCount == 2) {
            zoomWindow(target, e1, e2)
        } else false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (target.isPlaying) {
            target.pause()
        } else if (target.playerState.code > PlayerState.PREPARED.code) {
            target.start()
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        target.performClick()
        return false
    }

    /**
     * 移动窗口
     * @param view 当前事件的view
     */
    private fun moveWindow(view: View, e1: MotionEvent, e2: MotionEvent): Boolean {
        if (!isMovable) {
            return false
        }

        val parent = view.parent as ViewGroup
        val pw = parent.width
        val ph = parent.height

        if (e2.action == MotionEvent.ACTION_MOVE) {
            // New position is the onDown position plus the finger's raw screen travel; e.g.
            // initialX 100 with rawX going from 300 to 350 gives 150.
            var dx = initialX + e2.rawX - e1.rawX
            var dy = initialY + e2.rawY - e1.rawY
            // 控制不能移除屏幕
            if (dx < 0) {
                dx = 0f
            }
            // The upper bound is the parent size minus the view size; e.g. parent 1080 wide and
            // view 400 wide gives a maximum x of 680.
            if (dx > pw - view.width) {
                dx = (pw - view.width).toFloat()
            }
            if (dy < 0) {
                dy = 0f
            }
            if (dy > ph - view.height) {
                dy = (ph - view.height).toFloat()
            }
            view.y = dy
            view.x = dx
        }
        return true
    }

    /**
     * 修正位置, 贴边
     * @param view      大小变化的View
     */
    private fun revisePosition(view: View) {
        // Applies the same clamp as moveWindow, here on finger lift.
        var dx = view.x
        var dy = view.y
        // 控制不能移除屏幕
        if (dx < 0) {
            dx = 0f
        }
        val parent = view.parent as ViewGroup
        val pw = parent.width
        val ph = parent.height
        if (dx > pw - view.width) {
            dx = (pw - view.width).toFloat()
        }
        if (dy < 0) {
            dy = 0f
        }
        if (dy > ph - view.height) {
            dy = (ph - view.height).toFloat()
        }
        view.y = dy
        view.x = dx
    }

    /**
     * 缩放窗口
     * @param view          当前事件的view
     * @return              是否处理事件
     */
    private fun zoomWindow(view: View, e1: MotionEvent, e2: MotionEvent): Boolean {
        if (!isScalable) {
            return false
        }

        if (e2.pointerCount == 2) {
            if (e2.action == MotionEvent.ACTION_MOVE) {
                // Distance between the first two pointers.
                val x = e2.getX(0) - e2.getX(1)
                val y = (e2.getY(0) - e2.getY(1)).toDouble()
                val distance = Math.sqrt(x * x + y * y).toFloat()

                if (initialDistance == 0f) {
                    initialDistance = distance
                } else {
                    // Changes under 2px are ignored; otherwise scale = distance / baseline, e.g.
                    // 300 / 200 = 1.5.
                    if (Math.abs(distance - initialDistance) >= 2) {
                        val scale = distance / initialDistance
                        if (Math.abs(scale) > 0.05) {
                            val p = view.layoutParams
                            // dw holds the scaled height and dh the scaled width; dh goes to
                            // p.width and dw to p.height.
                            var dw = initialHeight * scale
                            var dh = initialWidth * scale

                            // Width-to-height ratio of the view at onDown.
                            val aspectRatio = dh / dw

                            // 最小不能低于400px
                            val contentMinWidth = 400f
                            if (dh < contentMinWidth) {
                                dh = contentMinWidth
                            }
                            // 最大不能超过屏幕
                            val parent = view.parent as ViewGroup
                            val pw = parent.width
                            val ph = parent.height
                            if (dh > pw) {
                                dh = pw.toFloat()
                            }

                            // 最小不能低于400px
                            val contentMinHeight = 400 / aspectRatio
                            // The height floor is 400 divided by the ratio.
                            if (dw < contentMinHeight) {
                                dw = contentMinHeight
                            }
                            // 最大不能超过屏幕
                            if (dw > ph) {
                                dw = ph.toFloat()
                            }
                            // When the ratio is wider than the parent's, the height is recomputed
                            // from the width; otherwise the width is recomputed from the height.
                            // E.g. ratio 1.78 in a 1080x1920 parent: 1.78 > 0.5625, so a width of
                            // 800 gives a height of about 450.
                            if (aspectRatio > pw.toFloat() / ph) {
                                dw = dh / aspectRatio
                            } else {
                                dh = dw * aspectRatio
                            }
                            p.width = dh.toInt()
                            p.height = dw.toInt()
                            view.requestLayout()
                        }
                    }
                }
            }
        }
        // Returns true even for non-move events and for sub-threshold changes.
        return true
    }
}
