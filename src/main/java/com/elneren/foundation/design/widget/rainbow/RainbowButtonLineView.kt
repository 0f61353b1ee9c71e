/*
 * Draws a bitmap, loaded through Glide at the view's size, as horizontally scrolling tiles, then
 * masks it with a blurred oval near the bottom edge so only the part under the oval shows. A
 * repeating ValueAnimator moves animatedProgress from 0 to scrollDistance, and onDraw uses that
 * value as the tile offset. updatePlayState is the one gate that starts or stops playback;
 * setters, Glide completion, attach, resize, visibility and lifecycle events all call it. Bitmaps
 * follow attachment: detach cancels the load and recycles the mask, and attach rebuilds both.
 */
package com.elneren.foundation.design.widget.rainbow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elneren.foundation.design.widget.R

import kotlin.math.roundToInt

/**
 * 彩虹流动描边按钮圆角底层组件。
 *
 * 公共入参：
 * - [setSourceResource]：彩虹描边源资源，按控件宽高加载。
 * - [setAnimationDuration]：一次完整位移的动画时长，单位毫秒。
 * - [setScrollDistance]：横向位移距离，单位 dp。
 * - [setEllipseHeight]：遮罩椭圆高度，单位 dp。
 * - [setEllipseOffsetY]：椭圆中心相对按钮底边向下的偏移量，单位 dp。
 * - [setMaskBlurRadius]：遮罩椭圆模糊半径，单位 dp。
 * - [setMaskColor]：遮罩椭圆颜色。
 * - [setPlayCondition]：可选播放时机条件，页面进入可见态后可在条件满足时手动调用 [startAnimation]。
 */
class RainbowButtonLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Checked only inside canPlayAnimation, so a change in its answer takes effect at the next
     * updatePlayState or manual startAnimation call.
     */
    interface PlayCondition {
        fun canPlay(): Boolean
    }

    @DrawableRes
    private var sourceResource: Int = DEFAULT_SOURCE_RESOURCE

    /**
     * Read only when startAnimation builds a new animator, so the setter stops a running one and
     * the next start uses the new value.
     */
    private var animationDuration: Long = DEFAULT_ANIMATION_DURATION

    /**
     * In px, this is both the animator's end value and half the tile width; zero or less stops
     * drawing and playback.
     */
    private var scrollDistance: Float = DEFAULT_SCROLL_DISTANCE.dpToPx().toFloat()

    /** 遮罩椭圆半高，单位 px。 */
    private var ellipseHalfHeight: Float = (DEFAULT_ELLIPSE_HEIGHT / 2f).dpToPx().toFloat()

    /**
     * Moves the oval's centre below the bottom edge. At density 2 with the defaults (half height
     * 4px, offset 3px) and a 100px tall view, the oval spans 99..107, so about 1px lies inside the
     * view before the blur spreads it upward.
     */
    private var ellipseOffsetY: Float = DEFAULT_ELLIPSE_OFFSET_Y.dpToPx().toFloat()

    private var maskBlurRadius: Float = DEFAULT_MASK_BLUR_RADIUS.dpToPx().toFloat()

    @ColorInt
    private var maskColor: Int = DEFAULT_MASK_COLOR

    private var playCondition: PlayCondition? = null

    /**
     * Glide requests run under the application-scoped manager and are not tied to an Activity's
     * lifecycle; clearGlideTarget cancels them explicitly.
     */
    private val appContext = context.applicationContext ?: context
    private var sourceBitmap: Bitmap? = null
    /**
     * Identity of the current request: onResourceReady and onLoadCleared ignore any target that is
     * no longer this one.
     */
    private var glideTarget: CustomTarget<Bitmap>? = null
    /**
     * Resource and size of the last request, used by reloadBitmap to skip duplicates and by
     * onResourceReady to drop stale results.
     */
    private var loadedResourceId = 0
    private var loadedWidth = 0
    private var loadedHeight = 0
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Full-view-size bitmap holding the blurred oval; its geometry is baked in, so every geometry
     * or paint change rebuilds it.
     */
    private var ellipseBitmap: Bitmap? = null
    /**
     * Current offset in px, in the range 0..scrollDistance.
     */
    private var animatedProgress = 0f
    private var animator: ValueAnimator? = null
    /**
     * Reused by onDraw so that drawing does not allocate.
     */
    private val srcRect = Rect()
    private val dstRect = RectF()
    private val ellipseRect = RectF()

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        isDither = true
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * DST_IN keeps the pixels already drawn, scaled by the mask's alpha, so the tiles fade out
     * wherever the oval is transparent.
     */
    private val ellipseMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private val lifecycleObserver = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        onLifecycleEvent(event)
    }

    init {
        // The view renders through a software layer, so the offscreen layer and the DST_IN
        // composite in onDraw run on the CPU.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        updateMaskPaint()
    }

    /**
     * Clears the old bitmap before reloading so the previous image is not drawn under the new id.
     * With a zero size, reloadBitmap does nothing and onSizeChanged loads later.
     */
    fun setSourceResource(@DrawableRes resId: Int) {
        if (sourceResource == resId) return
        sourceResource = resId
        sourceBitmap = null
        clearGlideTarget()
        reloadBitmap()
        invalidate()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
        if (animator?.isRunning == true) stopAnimation()
        updatePlayState()
    }

    fun setScrollDistance(distance: Float) {
        scrollDistance = distance.dpToPx().toFloat()
        if (animator?.isRunning == true) stopAnimation()
        updatePlayState()
        invalidate()
    }

    /**
     * The height is given in dp and halved here. The mask is rebuilt at once because its bitmap
     * holds the old geometry.
     */
    fun setEllipseHeight(height: Float) {
        ellipseHalfHeight = (height / 2f).dpToPx().toFloat()
        createEllipseBitmap(width, this.height)
        invalidate()
    }

    fun setEllipseOffsetY(offsetY: Float) {
        ellipseOffsetY = offsetY.dpToPx().toFloat()
        createEllipseBitmap(width, height)
        invalidate()
    }

    fun setMaskBlurRadius(radius: Float) {
        maskBlurRadius = radius.dpToPx().toFloat()
        updateMaskPaint()
        createEllipseBitmap(width, height)
        invalidate()
    }

    fun setMaskColor(@ColorInt color: Int) {
        maskColor = color
        updateMaskPaint()
        createEllipseBitmap(width, height)
        invalidate()
    }

    fun setPlayCondition(condition: PlayCondition?) {
        playCondition = condition
        updatePlayState()
    }

    /**
     * Skips the request when one for the same resource and size is already loaded or pending.
     * force bypasses this check after a resize.
     */
    private fun reloadBitmap(force: Boolean = false) {
        if (width <= 0 || height <= 0 || isLifecycleDestroyed()) return
        if (
            !force &&
            (sourceBitmap != null || glideTarget != null) &&
            loadedResourceId == sourceResource &&
            loadedWidth == width &&
            loadedHeight == height
        ) {
            return
        }
        clearGlideTarget()
        loadedResourceId = sourceResource
        loadedWidth = width
        loadedHeight = height

        val target = object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Drops the result if a newer request replaced this one, the view detached, the
                // lifecycle ended, or the key no longer matches the current resource and size.
                if (
                    glideTarget !== this ||
                    !isAttachedToWindow ||
                    isLifecycleDestroyed() ||
                    loadedResourceId != sourceResource ||
                    loadedWidth != this@RainbowButtonLineView.width ||
                    loadedHeight != this@RainbowButtonLineView.height
                ) {
                    return
                }
                sourceBitmap = resource
                invalidate()
                updatePlayState()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                if (glideTarget === this) sourceBitmap = null
            }
        }
        glideTarget = target
        // Decodes at view size. drawTiledBitmap then stretches the bitmap to 2×scrollDistance
        // wide.
        Glide.with(appContext)
            .asBitmap()
            .load(sourceResource)
            .apply(
                RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(width, height)
            )
            .into(target)
    }

    /**
     * Leaves ellipseBitmap null for a zero size, and onDraw then draws the tiles without a mask.
     */
    private fun createEllipseBitmap(width: Int, height: Int) {
        recycleEllipseBitmap()
        if (width <= 0 || height <= 0) return
        ellipseRect.set(
            0f,
            height.toFloat() - ellipseHalfHeight + ellipseOffsetY,
            width.toFloat(),
            height.toFloat() + ellipseHalfHeight + ellipseOffsetY,
        )
        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(maskBitmap).drawOval(ellipseRect, maskPaint)
        ellipseBitmap = maskBitmap
    }

    private fun recycleEllipseBitmap() {
        ellipseBitmap?.recycle()
        ellipseBitmap = null
    }

    private fun updateMaskPaint() {
        maskPaint.color = maskColor
        // The blur radius is fixed inside the filter, so a new filter is made on every change.
        maskPaint.maskFilter = BlurMaskFilter(maskBlurRadius, BlurMaskFilter.Blur.NORMAL)
    }

    private fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        animatedProgress = valueAnimator.animatedValue as Float
        invalidate()
    }

    private fun observeLifecycle() {
        // Returns early while no owner is reachable, which can happen before attach.
        // canPlayAnimation and isLifecycleDestroyed retry it later.
        val owner = findViewTreeLifecycleOwner() ?: return
        // A different owner takes over, and the observer is removed from the old one first.
        if (lifecycleOwner == owner) return
        removeLifecycleObserver()
        lifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    private fun removeLifecycleObserver() {
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
    }

    private fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            // Resuming re-checks every condition; pause, stop and destroy cancel playback.
            Lifecycle.Event.ON_RESUME -> updatePlayState()
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP,
            Lifecycle.Event.ON_DESTROY,
                -> stopAnimation()

            else -> Unit
        }
    }

    /**
     * 根据动画播放条件更新播放状态。
     *
     * 外部页面可见态变化后，可在 [playCondition] 返回 true 时再次调用 [startAnimation] 启动播放。
     */
    private fun updatePlayState() {
        if (canPlayAnimation()) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    private fun canPlayAnimation(): Boolean {
        if (lifecycleOwner == null) observeLifecycle()
        val lifecycle = lifecycleOwner?.lifecycle
        // If no lifecycle owner was found, the lifecycle clause passes and only view and bitmap
        // state decide.
        return isAttachedToWindow &&
                visibility == VISIBLE &&
                windowVisibility == VISIBLE &&
                sourceBitmap != null &&
                sourceBitmap?.isRecycled == false &&
                width > 0 &&
                height > 0 &&
                scrollDistance > 0f &&
                (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) &&
                (playCondition?.canPlay() ?: true)
    }

    private fun isLifecycleDestroyed(): Boolean {
        if (lifecycleOwner == null) observeLifecycle()
        return lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }

    private fun clearGlideTarget() {
        val target = glideTarget ?: return
        // glideTarget is set to null before Glide.clear, so a callback fired during the clear
        // fails the identity checks.
        glideTarget = null
        sourceBitmap = null
        Glide.with(appContext).clear(target)
    }

    private fun drawTiledBitmap(canvas: Canvas, bitmap: Bitmap) {
        val distance = scrollDistance
        // The modulo maps the animator's end value, which equals distance, back to 0.
        val offset = animatedProgress % distance
        val bitmapWidth = distance * 2
        srcRect.set(0, 0, bitmap.width, bitmap.height)

        var left = -offset
        // Example: width 500, distance 200, progress 50. The tiles are 400 wide and drawn at -50
        // and 350, and the loop stops at 750.
        while (left < width) {
            dstRect.set(left, 0f, left + bitmapWidth, height.toFloat())
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
            left += bitmapWidth
        }
    }

    /**
     * Rounds to whole px, so fractional dp values snap to the nearest pixel.
     */
    private fun Float.dpToPx(): Int = (this * resources.displayMetrics.density).roundToInt()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads and recreates what detach released, then re-checks playback.
        observeLifecycle()
        if (
            sourceBitmap == null ||
            sourceBitmap?.isRecycled == true
        ) {
            reloadBitmap()
        }
        if (ellipseBitmap == null || ellipseBitmap?.isRecycled == true) {
            createEllipseBitmap(width, height)
        }
        updatePlayState()
    }

    override fun onDetachedFromWindow() {
        // Stops first so no animator frame invalidates while the bitmaps are released.
        stopAnimation()
        removeLifecycleObserver()
        sourceBitmap = null
        clearGlideTarget()
        recycleEllipseBitmap()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The mask is rebuilt on every size change. A new size forces a reload because the bitmap
        // was decoded for the old dimensions.
        createEllipseBitmap(w, h)
        if (w != oldw || h != oldh) reloadBitmap(force = true)
        updatePlayState()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = sourceBitmap
        if (bitmap == null) {
            // With no bitmap, a load is requested (reloadBitmap skips duplicates) and nothing is
            // drawn this frame.
            reloadBitmap()
            return
        }
        if (width <= 0 || height <= 0 || bitmap.isRecycled || scrollDistance <= 0f) return
        // The offscreen layer keeps DST_IN from affecting content behind the view: only the tiles
        // are masked, then the result is merged on restore.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        drawTiledBitmap(canvas, bitmap)
        ellipseBitmap?.let { canvas.drawBitmap(it, 0f, 0f, ellipseMaskPaint) }
        canvas.restoreToCount(saveCount)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updatePlayState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updatePlayState()
    }

    /**
     * Public entry that skips canPlayAnimation, so a caller can start playback regardless of
     * conditions. Each new animator restarts at 0.
     */
    fun startAnimation() {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, scrollDistance).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = animationDuration
            addUpdateListener { onAnimationUpdate(it) }
            start()
        }
    }

    fun stopAnimation() {
        // Cancel leaves animatedProgress at its last value, so the view stays frozen at that
        // offset.
        animator?.cancel()
        animator = null
    }

    companion object {
        /**
         * Durations are in ms, and the distance, height, offset and blur values are in dp.
         */
        private const val DEFAULT_ANIMATION_DURATION = 4000L
        private const val DEFAULT_SCROLL_DISTANCE = 538f
        private const val DEFAULT_ELLIPSE_HEIGHT = 4f
        private const val DEFAULT_ELLIPSE_OFFSET_Y = 1.5f
        private const val DEFAULT_MASK_BLUR_RADIUS = 4.5f
        private val DEFAULT_MASK_COLOR = Color.parseColor("#D9D9D9")
        private val DEFAULT_SOURCE_RESOURCE = R.drawable.common_level_bg_50_51
    }
}
