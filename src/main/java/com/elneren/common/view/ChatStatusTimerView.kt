/*
 * Shows a running mm:ss timer, or h:mm:ss from one hour on, drawn as one centered line of text and
 * refreshed once a second. start records a start timestamp and sets running. The ticker Runnable
 * then recomputes elapsed time from the wall clock, formats it, widens the measured width if the
 * text grew, and reposts itself on a main-looper Handler. stop and reset drop pending ticks, and
 * reset also restores the "00:00" text and width; attach and detach re-post or drop the ticker
 * without touching running. Each method first asks the Robust PatchProxy and returns early when a
 * patch reports isSupported.
 */
package com.elneren.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.elneren.common.R
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.elneren.common.view.community.font.FontStyles
import java.util.Locale

/**
 * 聊天状态计时器View，每秒刷新显示已耗时长
 */
class ChatStatusTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

    ) : View(context, attrs, defStyleAttr) {
    /**
     * Replaced in init by a new Paint configured with alignment, typeface, color and size; this
     * first instance only serves the textWidth initializer below.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var elapsed = 0L
    private var text = "00:00"
    /**
     * Cached width in pixels plus 1dp of slack, read by onMeasure. This first value is measured
     * with the default paint and is recomputed in init once the font and size are set.
     */
    private var textWidth = ViewUtils.getTextWidth(
        paint,
        text
    ) + ViewUtils.dp2px(context, 1.0f)
    /**
     * True between start and stop or reset; the ticker checks it on each run, so posting the
     * ticker while it is false does nothing.
     */
    private var running = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock milliseconds on the System.currentTimeMillis scale; elapsed is measured against
     * it, so time spent detached still counts.
     */
    private var startTime //毫秒
            = 0L
    /**
     * Self-reposting tick: while running it refreshes text and width, redraws, then schedules
     * itself 1000 ms later; once running is false it stops reposting.
     */
    private val ticker: Runnable = object : Runnable {
        override fun run() {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2489,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            if (running) {
                updateElapsed()
                updateWidth(context)
                invalidate()
                handler.postDelayed(this, 1000L)
            }
        }
    }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = FontStyles.FontProvider.getTypeface(context, FontStyles.TIMER_FONT)

        // Reads textColor and textSize from the layout attributes, falling back to the success
        // color and text_size_14 resources; the TypedArray is recycled before init ends.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ChatStatusTimerView, 0, 0
        )
        paint.color = typedArray.getColor(
            R.styleable.ChatStatusTimerView_textColor,
            context.getColor(R.color.general_color_success_day_night)
        )
        paint.textSize = typedArray.getDimension(
            R.styleable.ChatStatusTimerView_textSize,
            context.resources.getDimension(R.dimen.text_size_14)
        )
        typedArray.recycle()
        textWidth = ViewUtils.getTextWidth(
            paint,
            text
        ) + ViewUtils.dp2px(context, 1.0f)
    }

    /**
     * Only grows textWidth: when the new text measures wider than the cached width, as when
     * "59:59" becomes "1:00:00", it takes the new width plus 1dp and requests layout. A narrower
     * text keeps the old width, so the view does not shrink until resetState runs.
     */
    private fun updateWidth(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                2482,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val tmpWidth = paint.measureText(text)
        if (tmpWidth > textWidth) {
            textWidth = tmpWidth + ViewUtils.dp2px(context, 1.0f)
            requestLayout()
        }
    }

    /**
     * Returns elapsed, text and width to the "00:00" baseline; it neither stops the ticker nor
     * requests layout, so callers do both.
     */
    private fun resetState() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2478,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        elapsed = 0L
        text = "00:00"
        textWidth = ViewUtils.getTextWidth(
            paint,
            text
        ) + ViewUtils.dp2px(context, 1.0f)
    }

    private fun updateElapsed() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2481,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // Taken from the wall clock rather than by counting ticks, so late or skipped ticks do not
        // make the shown time drift.
        elapsed = System.currentTimeMillis() - startTime
        text = formatElapsed(elapsed)
    }

    private fun formatElapsed(elapsedMs: Long): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(elapsedMs),
            this,
            changeQuickRedirect,
            false,
            2483,
            arrayOf<Class<*>>(java.lang.Long.TYPE),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Minutes and seconds come from the remainder within the current hour. Example: 3,725,000
        // ms gives pure 125,000, minutes 2, seconds 5 and hours 1, so "1:02:05"; 65,000 ms gives
        // "01:05".
        val pure = elapsedMs % 3600_000
        val minutes = pure / 60000
        val seconds = pure % 60000 / 1000
        // From one hour up the hours are shown unpadded; below that, minutes take two digits.
        return if (elapsedMs >= 3_600_000) {
            val hours: Long = elapsedMs / 3600000
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                seconds
            )
        }
    }

    /**
     * 停止计时
     */
    fun stop() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2479,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        running = false
        // Removing the pending callback stops the next tick at once instead of waiting for it to
        // see running false; the last text stays drawn.
        handler.removeCallbacks(ticker)
    }

    /**
     * 立即重置（并停止）
     */
    fun reset() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2480,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        running = false
        handler.removeCallbacks(ticker)
        // State is cleared after the callbacks are removed so no tick can overwrite the reset
        // text; requestLayout lets the width shrink back to the "00:00" size.
        resetState()
        requestLayout()
    }

    /**
     * Ignored while already running, so a second start keeps the first timestamp. A startStamp in
     * the past makes the display resume from that earlier moment.
     */
    fun start(startStamp: Long = System.currentTimeMillis()) {
        if (PatchProxy.proxy(
                arrayOf(startStamp),
                this,
                changeQuickRedirect,
                false,
                2476,
                arrayOf(java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        if (running) return
        startTime = startStamp
        running = true
        // The posted tick runs only after this call returns on the main looper, so resetState
        // below still comes first, and the first tick then computes elapsed from startStamp.
        handler.post(ticker)
        resetState()
        requestLayout()
    }

    public override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2484,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.onAttachedToWindow()
        // Restarts ticking after reattach; if the timer is not running, the ticker returns without
        // reposting.
        handler.post(ticker)
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                2485,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.onDetachedFromWindow()
        // Drops pending ticks while detached but leaves running set, so reattaching resumes and
        // includes the wall-clock time that passed.
        handler.removeCallbacks(ticker)
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas),
                this,
                changeQuickRedirect,
                false,
                2475,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onDraw(canvas)
        val x = width / 2f
        // Ascent is negative and descent positive, so subtracting their average from the vertical
        // center puts the glyph box in the middle of the view.
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, x, y, paint)
    }

    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(widthSpec, heightSpec),
                this,
                changeQuickRedirect,
                false,
                2473,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) return
        val fm = paint.fontMetrics
        // Height spans the full font box from top to bottom, so it is the same for every text.
        val height = (fm.bottom - fm.top).toInt()
        setMeasuredDimension(
            resolveDimension(
                textWidth.toInt(),
                widthSpec
            ),
            resolveDimension(height, heightSpec)
        )
    }

    fun setTextColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(
                arrayOf(color),
                this,
                changeQuickRedirect,
                false,
                2486,
                arrayOf(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        // Only redraws: a color change does not alter the size, so no layout is requested.
        paint.color = color
        invalidate()
    }

    private fun resolveDimension(desired: Int, spec: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(desired, spec),
            this,
            changeQuickRedirect,
            false,
            2474,
            arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!
            ),
            Int::class.javaPrimitiveType!!
        )
        if (result.isSupported) {
            return result.result as Int
        }
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        // EXACTLY uses the parent's size, and AT_MOST caps the desired size, so desired 80 with
        // AT_MOST 60 gives 60. UNSPECIFIED or any other mode returns the desired size.
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> desired.coerceAtMost(size)
            MeasureSpec.UNSPECIFIED -> desired
            else -> desired
        }
    }

    /**
     * Shared by all instances: holds the redirect field passed to every PatchProxy call in the
     * class, and a log tag.
     */
    companion object {
        // Robust 热修复入口
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG: String = "ChatStatusTimerView-dbg"
    }
}
