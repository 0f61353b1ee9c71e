/*
 * Turns a FrameLayout into a floating panel the finger can drag, kept inside the screen and below
 * the status bar. On release it slides horizontally to whichever side holds its centre.
 * onInterceptTouchEvent records where the gesture starts and takes the gesture from the children
 * once the finger moves past the touch slop. After that, onTouchEvent moves the view through
 * dragView on each move and calls snapToEdge on up or cancel, which clears interceptTriggered.
 * dragView and snapToEdge are open so subclasses can change the drag bounds and the resting
 * positions.
 */
package com.elneren.common.view.floatingWidget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.hbutils.utils.ViewUtils

/**
 * 悬浮吸附容器基础类
 * 负责定义悬浮吸附容器基本逻辑（可容纳多个子视图）
 */
open class FloatingMagnetContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : FrameLayout(context,attrs,defStyleAttr) {
    companion object {
        /**
         * 悬浮吸附边距
         */
        const val SNAP_MARGIN_DP = 2f

        /**
         * 吸附动画时间（ms）
         */
        const val ANIMATION_DURATION_MS = 300L
    }

    /**
     * 状态栏高度
     */
    val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(context)

    /**
     * 触摸移动阈值
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Set once in init from SNAP_MARGIN_DP through ViewUtils.dp2px. It is the fixed part of
     * contentSnapEdgeSafeMarginPx.
     */
    private var edgeMarginPx = 0 // inited in init

    /**
     * 原始点击坐标
     */
    var originalRawX = 0f
    var originalRawY = 0f
    /**
     * The view's x and y at ACTION_DOWN. Each move adds the total raw finger displacement to them,
     * so small per-event rounding does not build up.
     */
    var originalX = 0f
    var originalY = 0f

    /**
     * 是否已触发事件拦截
     */
    var interceptTriggered: Boolean = false

    /**
     * 触摸按下的时间
     */
    private var touchDownTime: Long = 0L

    /**
     * 屏幕高度
     */
    var screenHeight = 0

    /**
     * 屏幕宽度
     */
    var screenWidth = 0

    /**
     * 是否在左侧（含中线）
     */
    fun isOnLeftSide() = x + width / 2 <= screenWidth / 2

    //----------------------------------------------------SnapAtEdge-----------------------------------------------------

    /**
     * 边缘安全外边距
     * 悬浮视图边缘和屏幕边缘的外边距
     */
    val contentSnapEdgeSafeMarginPx: Float
        get() = (edgeMarginPx + contentMarginEdgePx).toFloat()

    /**
     * This is a public var, so it can also be set directly, not only through
     * updateContentMarginEdgePx. Its value is added to edgeMarginPx for every snap destination.
     */
    var contentMarginEdgePx: Int = 0

    /**
     * 更新内容边缘外边距 Px
     * 调用该方法更新容器内容距离边缘的 Margin 值，以定义 edgeSnappingAnimator 吸附动画的目的 X 坐标
     */
    fun updateContentMarginEdgePx(px: Int) {
        contentMarginEdgePx = px
    }

    /**
     * 吸附边缘动画
     */
    var edgeSnappingAnimator: ViewPropertyAnimator? = null

    /**
     * Only x is animated, so y stays where the drag left it. For example, with screenWidth 1080,
     * width 200 and a safe margin of 10, the right-side destination is 1080-10-200 = 870 and the
     * left-side one is 10.
     */
    open fun snapToEdge() {
        // snap to edge
        val destX = if (isOnLeftSide()) {
            contentSnapEdgeSafeMarginPx
        } else {
            (screenWidth - contentSnapEdgeSafeMarginPx - width)
        }
        // The animator is kept so the next ACTION_DOWN can cancel a snap that is still running
        // before it records the start position.
        edgeSnappingAnimator = animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(ANIMATION_DURATION_MS)
            .x(destX)
            .apply {
                start()
            }
    }

    //-------------------------------------------------------Drag--------------------------------------------------------

    open fun dragView(event: MotionEvent) {
        isOnLeftSide()

        val deltaX = event.rawX - originalRawX
        val deltaY = event.rawY - originalRawY
        // Keeps the whole view on screen horizontally. With screenWidth 1080 and width 200, x is
        // limited to [0, 880].
        x = (originalX + deltaX).coerceIn(0f, (screenWidth - width).toFloat())
        // The top is held at statusBarHeight or lower and the bottom at screenHeight or higher.
        y =
            (originalY + deltaY).coerceIn(statusBarHeight.toFloat(), (screenHeight - height).toFloat())

        isOnLeftSide()
    }

    //-----------------------------------------------------LifeCycle-----------------------------------------------------

    init {
        edgeMarginPx = ViewUtils.dp2px(context, SNAP_MARGIN_DP)
        isClickable = true
        // Screen sizes are read once here. They are public vars, so callers may overwrite them
        // later.
        this.screenWidth = ViewUtils.getScreenWidth(context)
        this.screenHeight = ViewUtils.getScreenHeight(context)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches no branch and goes straight to the FrameLayout default.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // cancel the running snap animation
                edgeSnappingAnimator?.cancel()

                // The start position is recorded here as well, because when a child consumes
                // ACTION_DOWN, this view's onTouchEvent never sees it, yet later moves still need
                // this baseline.
                originalX = x
                originalY = y
                originalRawX = ev.rawX
                originalRawY = ev.rawY
                touchDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the gesture has been taken, every later move is intercepted until up or
                // cancel resets the flag.
                if (interceptTriggered) return true
                val rawX = ev.rawX
                val rawY = ev.rawY
                val deltaX = rawX - originalRawX
                val deltaY = rawY - originalRawY

                // Squared distance is compared with squared slop, which avoids a square root. With
                // a slop of 8 the limit is 64: a delta of (5,6) gives 61 and is not taken, while
                // (6,6) gives 72 and is.
                val distance = deltaX * deltaX + deltaY * deltaY

                if (distance > (touchSlop * touchSlop)) {
                    interceptTriggered = true
                    // start drag
                    return true
                }

            }
        }
        // Below the slop the children still get the event, so taps on them keep working.
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // cancel the running snap animation
                edgeSnappingAnimator?.cancel()

                originalX = x
                originalY = y
                originalRawX = ev.rawX
                originalRawY = ev.rawY
                touchDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                dragView(ev)

            }
            MotionEvent.ACTION_UP -> {
                snapToEdge()
                // The reset lets the next gesture go to the children again until it passes the
                // slop.
                interceptTriggered = false
            }
            MotionEvent.ACTION_CANCEL -> {
                snapToEdge()
                interceptTriggered = false
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }
}
