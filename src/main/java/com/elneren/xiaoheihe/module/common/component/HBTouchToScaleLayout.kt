/*
 * Lets the user enlarge this layout's first child with a two-finger spread. On the second finger
 * down the child is measured on screen and a TouchScaleDialog is shown; 80 ms later the child is
 * moved out of the layout into that dialog at its screen position. Further moves scale the child
 * and drive the dialog's progress. On release the child either slides toward mid-screen and
 * reports its final scale to the consumer from setCancelEvent, or animates straight back, is
 * re-added here with its original params, and the shared state is cleared. The isRestoring flag
 * keeps the dialog's cancel callback and the delayed detach from acting while a restore is under
 * way.
 */
package com.elneren.xiaoheihe.module.common.component

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.util.Consumer
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.utils.ViewUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 支持双指缩放首个子View的布局
 */
class HBTouchToScaleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var startDistance = 0 // 接触点间距
    private var currentDistance = 0 // 当前点间距
    private var startScale = 0f // 初始缩放比例
    private var currentScale = 0f // 当前缩放比例
    private var scaleIncrement = 0f // 缩放增量
    private var scaleConsumer: Consumer<Float>? = null // 缩放事件回调
    private var targetView: View? = null // 需要缩放的目标View
    private var originalLayoutParams: ViewGroup.LayoutParams? = null // 原始布局参数
    private var offsetLayoutParams: LayoutParams? = null // 新布局参数
    private var overlayDialog: TouchScaleDialog? = null // 触摸缩放弹窗
    private var screenLocation: IntArray? = null // 元素在屏幕中的位置
    private var isRestoring: Boolean = false // 是否正在执行恢复动画
    private var startOffset: IntArray? = null // 初始偏移量
    private var pivotY: Int = 0 // 目标View中心点在屏幕中的Y坐标
    private var lastTouchPoint: Point? = null // 最后触摸点
    private val defaultMaxScale: Float = 10.0f // 默认最大缩放比
    private val defaultMinScale: Float = 1.0f // 默认最小缩放比
    /**
     * ACTION_MOVE clamps every computed scale into minScale..maxScale, which is 1 to 10 by
     * default.
     */
    private var maxScale: Float = defaultMaxScale // 最大缩放比
    private var minScale: Float = defaultMinScale // 最小缩放比

    /**
     * 动画还原View位置
     */
    private fun animateRestore() {
        // Does nothing until a pinch has picked a target and measured it, so releases with no
        // pinch in progress skip all of this.
        if (targetView != null && screenLocation != null) {
            // Undoes the click block applied when the child was detached. translationY is cleared
            // because animateViewOffScreen may have moved the child toward mid-screen.
            targetView?.isClickable = true
            targetView?.setOnTouchListener(null)
            targetView?.translationY = 0f
            // If the 80 ms detach never ran, the child still sits here with its own params, so
            // only the dialog and fields need clearing.
            if (targetView!!.parent == this) {
                reset()
                return
            } else {
                // Set before animating so that the dialog's cancel callback and a pending detach
                // do not start a second restore.
                isRestoring = true
            }
            // Only scaleY is sampled, since this class always writes the same value to both axes.
            val startScaleY = targetView!!.scaleY
            val startLeft = offsetLayoutParams!!.leftMargin
            val startTop = offsetLayoutParams!!.topMargin
            val startProgress = overlayDialog?.getProgress() ?: 0f
            val endLeft = screenLocation!![0]
            val endTop = screenLocation!![1]
            val endProgress: Float = 0.0f

            val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            valueAnimator.duration = 200
            // Each frame interpolates linearly by animatedFraction: scale toward 1, margins toward
            // the saved screen location, and progress toward 0. For example, a start scale of 2.5
            // at fraction 0.4 gives (1 - 2.5) * 0.4 + 2.5 = 1.9.
            valueAnimator.addUpdateListener { animation ->
                targetView?.scaleX = (1 - startScaleY) * animation.animatedFraction + startScaleY
                targetView?.scaleY = (1 - startScaleY) * animation.animatedFraction + startScaleY

                updateOffset(
                    (startLeft + ((endLeft - startLeft) * animation.animatedFraction)),
                    (startTop + ((endTop - startTop) * animation.animatedFraction))
                )
                overlayDialog?.setProgress(
                    min(
                        1f, max(
                            0f, startProgress + ((endProgress - startProgress) * animation.animatedFraction)
                        )
                    )
                )
                // On the last frame the child moves back into this layout, and the listeners are
                // removed so this block cannot run twice.
                if (animation.animatedFraction == 1f) {
                    restoreViewAfterDelay(100)
                    valueAnimator.removeAllUpdateListeners()
                }
            }
            valueAnimator.start()
        }
    }

    /**
     * 将目标View平移至屏幕中部，结束后执行runnable
     */
    private fun animateViewOffScreen(runnable: Runnable) {
        if (targetView != null && screenLocation != null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // The navigation bar height comes from the platform dimen resource and falls back to 0
            // when that id is missing.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            val point = Point()
            display.getRealSize(point)

            // Shifts the child so its centre lands at half the real display height, less the
            // navigation bar. For example, height 2400, pivotY 800 and bar 120 give 1200 - 800 -
            // 120 = 280 px down. The runnable runs only after this 200 ms animation ends.
            targetView?.animate()
                ?.translationY((point.y / 2 - pivotY - navigationBarHeight).toFloat())  // 计算偏移量
                ?.setDuration(200)
                ?.withEndAction(runnable)
                ?.start()
        }
    }


    /**
     * Ends a gesture cycle, so the next two-finger down picks the first child again.
     * screenLocation and offsetLayoutParams are left in place and are overwritten at that point.
     */
    private fun reset() {
        overlayDialog?.dismiss()
        overlayDialog = null
        targetView = null
        isRestoring = false
    }

    /**
     * 还原View，延迟delay毫秒后重置状态
     */
    private fun restoreViewAfterDelay(delay: Long = 0) {
        targetView?.apply {
            // Inside apply, parent refers to the child while addView resolves to this layout. The
            // child is re-added with the params it had before detaching.
            if (parent != null && parent as ViewGroup != this@HBTouchToScaleLayout) {
                (parent as ViewGroup).removeView(targetView)
                addView(targetView, originalLayoutParams)
            }
        }

        // 延迟一段时间后重置状态
        postDelayed({ reset() }, delay)
    }

    /**
     * 获取双指间距
     */
    private fun getPointerDistance(event: MotionEvent): Int {
        val deltaX = event.getX(1) - event.getX(0)
        val deltaY = event.getY(1) - event.getY(0)
        // Gives the Euclidean distance between pointer indices 0 and 1, truncated to whole pixels;
        // for example, dx 30 and dy 40 give 50. Callers check pointerCount == 2 first.
        return sqrt((deltaX.pow(2) + deltaY.pow(2))).toInt()
    }

    /**
     * 获取双指中点X轴坐标
     */
    private fun getPointerCenterX(event: MotionEvent): Int {
        // Midpoint truncated to an integer; x values 100 and 301 give 200.
        return (event.getX(0) + event.getX(1)).div(2).toInt()
    }

    /**
     * 获取双指中点Y轴坐标
     */
    private fun getPointerCenterY(event: MotionEvent): Int {
        return (event.getY(0) + event.getY(1)).div(2).toInt()
    }

    /**
     * Consuming every event that reaches the layout itself keeps it the touch target, so later
     * pointer, move and up events of the gesture still arrive in dispatchTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (childCount == 0 && targetView == null) {
            return super.dispatchTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the second finger starts or restarts a pinch. A third finger is ignored but
                // still consumed.
                if (event.pointerCount == 2) {
                    // On a repeated two-finger down, the current margins and the current scale
                    // become the new baseline, so scaling continues from where it stopped.
                    targetView?.apply {
                        offsetLayoutParams?.apply {
                            startOffset?.apply {
                                set(0, leftMargin)
                                set(1, topMargin)
                            }
                        }
                    }
                    startScale = targetView?.scaleX ?: 1f
                    currentScale = startScale
                    // Stops ancestors from intercepting the gesture while two fingers are down.
                    requestDisallowInterceptTouchEvent(true)
                    if (targetView == null && childCount > 0) {
                        targetView = getChildAt(0)  // 缩放View为固定的第一个子View
                        screenLocation = IntArray(2)
                        targetView?.getLocationOnScreen(screenLocation)
                        startOffset = screenLocation?.clone()
                        pivotY = screenLocation!![1] + (targetView!!.height / 2)    // 获取元素中心点坐标
                        overlayDialog = TouchScaleDialog(context).apply {
                            setOnCancelCallback {
                                if (!isRestoring) {
                                    animateRestore()
                                }
                            }
                        }
                        overlayDialog?.show()
                        originalLayoutParams = targetView!!.layoutParams
                        // The replacement params pin the child at its current pixel size, with
                        // margins equal to its on-screen position.
                        offsetLayoutParams = LayoutParams(targetView!!.width, targetView!!.height).apply {
                            leftMargin = startOffset!![0]
                            topMargin = startOffset!![1]
                        }
                        // The detach is skipped if a restore has begun or the child has already
                        // left. A quick release runs animateRestore, which clears targetView.
                        postDelayed({
                            if (targetView?.parent == this && !isRestoring) {
                                targetView?.isClickable = false
                                this.removeView(targetView)
                                overlayDialog?.attachView(targetView!!, offsetLayoutParams)
                            }
                        }, 80)
                    }
                    startDistance = getPointerDistance(event)
                    if (lastTouchPoint == null) {
                        lastTouchPoint = Point()
                    }
                    lastTouchPoint?.x = getPointerCenterX(event)
                    lastTouchPoint?.y = getPointerCenterY(event)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Scaling applies only after the child is in the dialog and exactly two pointers
                // are down; otherwise moves go to the children.
                if (targetView != null && targetView?.parent != this && event.pointerCount == 2) {
                    currentDistance = getPointerDistance(event)
                    val moveDistance = currentDistance - startDistance
                    // Only a spread of more than 10 dp counts. Pinching inward or small jitter
                    // changes nothing, so the child never drops below its start scale here.
                    if (moveDistance > ViewUtils.dp2px(context, 10f)) {
                        // The increment is relative to the starting span. A start of 200 px and a
                        // current span of 300 px give 0.5, so from scale 1 the child reaches 1.5
                        // and progress reaches 0.5. A start span of 0 gives an infinite increment,
                        // which the clamps turn into scale 10 and progress 1.
                        scaleIncrement = moveDistance.toFloat() / startDistance
                        var baseVector = 1 + scaleIncrement
                        currentScale = startScale * baseVector
                        HBLog.info(
                            "[HBTouchToScaleLayout] moveDistanceIncrement ${scaleIncrement}  moveScale: ${currentScale}"
                        )
                        currentScale = max(currentScale, minScale)
                        currentScale = min(currentScale, maxScale)
                        targetView?.scaleX = currentScale
                        targetView?.scaleY = currentScale
                        // Progress follows the raw increment capped to 0..1, not the clamped
                        // scale.
                        overlayDialog?.setProgress(
                            min(
                                1f, max(
                                    0f,
                                    scaleIncrement
                                )
                            )
                        )
                    }
                    return true
                } else {
                    return super.dispatchTouchEvent(event)
                }
            }

            // Up and cancel arrive for every gesture, including single taps; with no target,
            // animateRestore does nothing.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                requestDisallowInterceptTouchEvent(false)
                // With a consumer and an open dialog, the child first slides toward mid-screen and
                // then reports the clamped scale. The restore is posted 500 ms later, after the
                // 200 ms slide.
                if (scaleConsumer != null && overlayDialog != null) {
                    animateViewOffScreen(Runnable {
                        if (scaleConsumer != null) {
                            scaleConsumer?.accept(currentScale)
                        }
                    })
                    postDelayed({ animateRestore() }, 500)
                } else {
                    animateRestore()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun setCancelEvent(consumer: Consumer<Float>) {
        this.scaleConsumer = consumer
    }

    /**
     * 更新缩放View在当前Layout中的偏移量
     */
    private fun updateOffset(left: Float, top: Float) {
        HBLog.info("[HBTouchToScaleLayout] updateOffset left: $left top: $top")
        // offsetLayoutParams is edited in place and assigned back so the child lays out at the new
        // margins. Fractional values are truncated.
        offsetLayoutParams?.apply {
            leftMargin = left.toInt()
            topMargin = top.toInt()
        }
        targetView?.layoutParams = offsetLayoutParams
    }
}
