/*
 * Extends the magnetic container so it can be pushed partly off a screen edge and folded there,
 * leaving only a strip showing. A hint handle child is added, and the container is padded on both
 * sides by the handle width. Because of that padding, every resting position is shifted outward by
 * handleWidthPx so the content itself still lands at the safe margin. While dragging, dragView
 * sets foldOnRelease once the overhang passes a threshold, and updateHintHandle fades the handle
 * in to match. On release, onTouchEvent picks one of three outcomes. A folded view peeks back out,
 * a view marked to fold hides at the edge, and any other view snaps as the base class does. The
 * folded flag changes only when a position animation finishes or on detach.
 */
package com.elneren.common.view.floatingWidget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.elneren.common.view.ExpendableHintHandleView
import com.elneren.hbutils.utils.ViewUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * 可折叠到屏幕边缘的悬浮吸附容器
 * 拖出边缘足够距离后松手收纳，只露出提示边栏
 */
class FoldableFloatingMagnetContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : FloatingMagnetContainerView(context,attrs,defStyleAttr) {

    companion object {

        /**
         * 隐藏动画结束回调
         */
        private fun onHideEnd(view: FoldableFloatingMagnetContainerView) {
            // Runs as the end action of the hide animation. A ViewPropertyAnimator skips end
            // actions when it is cancelled, so an interrupted hide leaves folded unchanged.
            view.folded = true
            view.foldOnRelease = false
        }

        /**
         * 浮出动画结束回调
         */
        private fun onPeekEnd(view: FoldableFloatingMagnetContainerView) {
            view.folded = false
        }

        /**
         * 拖出屏幕边缘超过悬浮窗宽度的该比例时，松手后收纳
         */
        private const val FLING_THRESHOLD_RATIO = 0.2f

        /**
         * 吸附动画时间（ms）
         */
        private const val ANIMATION_DURATION_MS2 = 300L
    }

    /**
     * 是否位于边缘收纳态
     * True：边缘收纳；false：已展开
     */
    private var folded: Boolean = false

    /**
     * 抬手时是否收纳到边缘
     */
    private var foldOnRelease = false

    /**
     * 显隐动画
     */
    private var positionAnimator: ViewPropertyAnimator? = null

    /**
     * 透明动画
     */
    private var alphaAnimator: ViewPropertyAnimator? = null

    /**
     * 提示边栏视图
     */
    private val hintHandleView: ExpendableHintHandleView = ExpendableHintHandleView(context)

    private val handleInsetPx: Int
    private val handleHeightPx: Int
    private val handleWidthPx: Int

    init {
        // handleWidthPx is set equal to handleInsetPx, so every inset plus width sum below is
        // twice this value.
        handleInsetPx = ViewUtils.dp2px(context, 12f)
        handleHeightPx = ViewUtils.dp2px(context, 72f)
        handleWidthPx = handleInsetPx
        val hintHandleLayoutParams = FrameLayout.LayoutParams(handleWidthPx,handleHeightPx).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        // The handle starts invisible. After this its alpha comes only from updateHintHandle and
        // the peek and hide animations.
        hintHandleView.alpha = 0f
        addView(
            hintHandleView,
            hintHandleLayoutParams
        )

        // The handle width becomes padding on both sides. This is why snap and peek subtract or
        // add handleWidthPx: with a margin of 10 and a handle of 36, the left destination is -26
        // and the content starts at -26+36 = 10.
        setPadding(handleWidthPx, paddingTop, handleWidthPx, paddingBottom)
    }

    private fun peekAtEdge() {
        // Both animators are cancelled first so an unfinished hide cannot keep moving the view or
        // the handle's alpha.
        positionAnimator?.cancel()
        alphaAnimator?.cancel()

        val destX = if (isOnLeftSide()) {
            // expand at the left
            contentSnapEdgeSafeMarginPx - handleWidthPx
        } else {
            // expand at the right
            (screenWidth - contentSnapEdgeSafeMarginPx - width) + handleWidthPx
        }
        // Uses the same destinations as snapToEdge. Only when this animation completes does folded
        // become false, so folded stays true for the whole slide.
        positionAnimator = animate().x(destX)
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { onPeekEnd(this) }
        positionAnimator?.start()
        alphaAnimator = hintHandleView.animate().alpha(0f)
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
        alphaAnimator?.start()
    }

    private fun hideAtEdge() {
        positionAnimator?.cancel()
        alphaAnimator?.cancel()

        // On the left, with width 300, margin 10 and inset = handle width = 36, destX is
        // -300-10+72 = -238, so 62 px stay on screen. The right-hand formula leaves the same 62 px
        // at the right edge.
        val destX = if (isOnLeftSide()) {
            // hide at the left
            -width - contentSnapEdgeSafeMarginPx + handleInsetPx + handleWidthPx
        } else {
            // hide at the right
            (screenWidth + contentSnapEdgeSafeMarginPx - handleInsetPx - handleWidthPx)
        }
        positionAnimator = animate().x(destX)
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { onHideEnd(this) }
        positionAnimator?.start()
        alphaAnimator = hintHandleView.animate().alpha(1f)
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
        alphaAnimator?.start()
    }

    private fun updateHintHandle() {

        // The fade distance depends on the handle's measured width. Before measurement the width
        // is 0, which gives -handleInsetPx, so the proportional branch below is skipped.
        val threshold =
            hintHandleView.width * 0.8f - handleInsetPx

        if (isOnLeftSide()) {
            hintHandleView.setDirection(ExpendableHintHandleView.Direction.LEFT_TO_RIGHT)
            hintHandleView.alpha = when {
                // Alpha grows with how far the view's left edge hangs past -handleWidthPx. With
                // threshold 204, x = -150 and a handle of 36, the value is 114/204 ≈ 0.56.
                foldOnRelease && threshold >= 0f -> (abs(x + handleWidthPx) / threshold).coerceIn(
                    0f,
                    1f
                )
                folded -> 1f
                else -> 0f
            }
            // The handle's gravity follows the side the view is on and is rewritten on every call.
            hintHandleView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
        } else {
            hintHandleView.setDirection(ExpendableHintHandleView.Direction.RIGHT_TO_LEFT)
            hintHandleView.alpha = when {
                // Mirrors the left-side case, measuring how far the right edge passes screenWidth
                // plus handleWidthPx.
                foldOnRelease && threshold >= 0f -> (abs(x + width - screenWidth - handleWidthPx) / threshold).coerceIn(
                    0f,
                    1f
                )
                folded -> 1f
                else -> 0f
            }
            hintHandleView.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            }
        }
    }

    //----------------------------------------------------SnapAtEdge-----------------------------------------------------

    override fun snapToEdge() {
        // snap to edge
        val destX = if (isOnLeftSide()) {
            // Shifted outward by handleWidthPx compared with the base class, so the padding strip
            // hangs off screen and the content sits at the safe margin.
            contentSnapEdgeSafeMarginPx - handleWidthPx
        } else {
            (screenWidth - contentSnapEdgeSafeMarginPx - width) + handleWidthPx
        }
        edgeSnappingAnimator = animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(ANIMATION_DURATION_MS)
            .x(destX)
            .apply {
                start()
            }
    }

    //-------------------------------------------------------Drag--------------------------------------------------------

    override fun dragView(event: MotionEvent) {
        isOnLeftSide()

        val deltaX = event.rawX - originalRawX
        val deltaY = event.rawY - originalRawY
        // With width 300, inset = handle width = 36 and screen 1080, x is limited to [-228, 1008].
        // That is the hide position without the safe margin, so the strip left showing is never
        // narrower than 72 px.
        x = (originalX + deltaX).coerceIn(
            (-width + handleInsetPx + handleWidthPx).toFloat(),
            (screenWidth - handleInsetPx - handleWidthPx).toFloat()
        )
        y =
            (originalY + deltaY).coerceIn(statusBarHeight.toFloat(), (screenHeight - height).toFloat())

        isOnLeftSide()

        // With width 300 and a handle of 36, the limit is 0.2·300+36 = 96. On the left this needs
        // x ≤ -96; on the right it needs the right edge at least 96 px past screenWidth. Moving
        // back inside the limit clears the flag again.
        foldOnRelease = when {
            isOnLeftSide() -> x <= 0f && abs(x) >= width * FLING_THRESHOLD_RATIO + handleWidthPx
            else -> x + width >= screenWidth && abs(x + width - screenWidth) >= width * FLING_THRESHOLD_RATIO + handleWidthPx
        }

        updateHintHandle()
    }

    //-----------------------------------------------------LifeCycle-----------------------------------------------------

    public override fun onAttachedToWindow() {
        // A view that is not folded docks as soon as it is attached. A folded view keeps its
        // position, and updateHintHandle then shows the handle at full alpha.
        super.onAttachedToWindow()
        if (!folded) {
            snapToEdge()
        }
        updateHintHandle()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        positionAnimator?.cancel()
        alphaAnimator?.cancel()
        // Cancelling the animation above skips onHideEnd, so its state change is applied here
        // instead. The view then comes back folded.
        if (foldOnRelease) {
            folded = true
            foldOnRelease = false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While folded, every gesture is taken from the children. Moves still reach dragView
        // through the base onTouchEvent, and release then leads to peekAtEdge.
        if (folded) {
            interceptTriggered = true
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // FrameLayout measures everything first. The handle is then measured again at an exact
        // size taken from the largest other child. For example, a 300×200 child with
        // contentMarginEdgePx 10 gives a 290×180 handle. The container's own measured size is not
        // changed here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        var maxWidth = 0
        var maxHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child != hintHandleView) {
                maxWidth = max(maxWidth, child.measuredWidth)
                maxHeight = max(maxHeight, child.measuredHeight)
            }


        }
        val childWidthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                maxWidth - abs(contentMarginEdgePx),
                View.MeasureSpec.EXACTLY
            )
        val childHeightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(maxHeight - abs(contentMarginEdgePx) * 2, View.MeasureSpec.EXACTLY)

        hintHandleView.setTargetSize(
            maxWidth - abs(contentMarginEdgePx),
            maxHeight - abs(contentMarginEdgePx) * 2
        )
        hintHandleView.forceLayout()
        measureChild(
            hintHandleView,
            childWidthMeasureSpec,
            childHeightMeasureSpec
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Up and cancel are handled here for folding and peeking. interceptTriggered is
            // cleared here because the base reset runs only in the else branch, which delegates to
            // the base class.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when {
                    folded -> peekAtEdge()
                    foldOnRelease -> hideAtEdge()
                    else -> return super.onTouchEvent(ev)
                }
                interceptTriggered = false
            }
            else -> return super.onTouchEvent(ev)
        }
        return true
    }
}
