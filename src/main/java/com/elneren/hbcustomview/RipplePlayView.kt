/*
 * Draws one drawable twice, centred, at two sizes driven by two looping linear animators, all
 * inside a rounded-corner clip. The inner copy grows from 2 to maxSize, and the outer copy grows
 * from maxSize to endSize. Both sizes pass through ViewUtils.dp2px before drawing. startPlay loads
 * the drawable from resId and replaces both animators. If the view is not yet attached, startPlay
 * only sets startPending, and onAttachedToWindow then calls startPlay again. Detaching cancels and
 * drops both animators. Each method returns early when PatchProxy.proxy reports isSupported.
 */
package com.elneren.hbcustomview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbutils.utils.toCornerRadii
import com.meituan.robust.PatchProxy
import androidx.appcompat.content.res.AppCompatResources

/**
 * 从小升大的动画
 */
class RipplePlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var resId = -1

    /**
     * 96 / 3 is 32 and 252 / 3 is 84, so by default the inner copy animates 2→32 and the outer
     * copy animates 32→84.
     */
    private var maxSize = 96 / 3
    private var endSize = 252 / 3
    private var startPending = false
    private var startAnimator: ValueAnimator? = null
    private var endAnimator: ValueAnimator? = null
    /**
     * These start at the animators' start values (2 and maxSize), so a frame drawn before any
     * update already uses the first sizes.
     */
    private var innerSize = 2
    private var outerSize = maxSize
    private var drawable: Drawable? = null

    var duration = 1000L
    var radius = 0
    var radiusZone = 5
    val path = Path()
    val rect = RectF()

    private fun cancelAnimator(animator:ValueAnimator){
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 10309, arrayOf(ValueAnimator::class.java), Void.TYPE).isSupported) return
        // Listeners are removed before cancel so that a replaced animator cannot run its callback
        // again and overwrite innerSize or outerSize after new animators take over.
        if ( animator.isRunning() || animator.isStarted() ||  animator.isPaused() ){
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.cancel()
        }
    }

    /**
     * duration is read when the animator is built, so a later change to duration applies only at
     * the next startPlay.
     */
    private fun createAnimator(startValue: Int, endValue: Int, callback: (value: Int) -> Unit): ValueAnimator {
        val result = PatchProxy.proxy(arrayOf(startValue,  endValue,  callback ), this, changeQuickRedirect,false, 10308, arrayOf(Int::class.java,Int::class.java, Function1::class.java), ValueAnimator::class.java)
        if (result.isSupported) return result.result as ValueAnimator
        return ValueAnimator.ofInt(startValue, endValue).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = this@RipplePlayView.duration
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                callback((it as ValueAnimator).animatedValue as Int)
            }
        }
    }

    fun startPlay() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10307, arrayOf(), Void.TYPE).isSupported) return
        // Animators are started only while the view is attached; onDetachedFromWindow would
        // otherwise be the only cleanup and might never run.
        if (!isAttachedToWindow) {
            startPending = true
            return
        }
        // -1 means no resource has been set, so nothing is loaded and any running animators are
        // left as they are.
        if (resId == -1) return
        drawable = AppCompatResources.getDrawable(context, resId)
        if (drawable == null) return
        startAnimator?.let { cancelAnimator(it) }
        endAnimator?.let { cancelAnimator(it) }
        // With duration 1000, maxSize 32 and endSize 84, at 500 ms innerSize is about 2+30×0.5=17
        // and outerSize about 32+52×0.5=58.
        startAnimator = createAnimator(2, maxSize) {
            innerSize = it
            invalidate()
        }
        endAnimator = createAnimator(maxSize, endSize) {
            outerSize = it
            invalidate()
        }
        startAnimator?.start()
        endAnimator?.start()
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10304, arrayOf(), Void.TYPE).isSupported) return
        super.onAttachedToWindow()
        if (startPending) {
            startPlay()
        }
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10306, arrayOf(), Void.TYPE).isSupported) return
        startAnimator?.let {
            cancelAnimator(it)
        }
        endAnimator?.let {
            cancelAnimator(it)
        }
        startAnimator = null
        endAnimator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 10305, arrayOf(android.graphics.Canvas::class.java), Void.TYPE).isSupported) return
        super.onDraw(canvas)
        val sc = canvas.save()
        try {
            rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            // The rounded rectangle is added afresh each frame and cleared by path.reset below, so
            // outlines do not pile up in the shared path.
            path.addRoundRect(rect, radius.toCornerRadii(radiusZone), Path.Direction.CW)
            canvas.clipPath(path)
            drawable?.let {
                val centerX = canvas.width / 2
                val centerY = canvas.height / 2
                val innerSize = ViewUtils.dp2px(context, innerSize)
                val outerSize = ViewUtils.dp2px(context, outerSize)
                // Bounds extend half the size from the centre, so a 100×100 canvas with outerSize
                // 58 px gives 21..79 on both axes.
                it.setBounds(
                    centerX - outerSize / 2,
                    centerY - outerSize / 2,
                    centerX + outerSize / 2,
                    centerY + outerSize / 2
                )
                // The outer copy is drawn first, so the smaller inner copy lands on top of it.
                it.draw(canvas)
                it.setBounds(
                    centerX - innerSize / 2,
                    centerY - innerSize / 2,
                    centerX + innerSize / 2,
                    centerY + innerSize / 2
                )
                it.draw(canvas)
            }
            path.reset()
        } finally {
            canvas.restoreToCount(sc)
        }
    }

    /**
     * These values are read only inside startPlay, so animators that are already running keep
     * their old range until startPlay is called again.
     */
    fun setSize(maxSize: Int, endSize: Int) {
        this.maxSize = maxSize
        this.endSize = endSize
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

}
