/*
 * Extends a line-height text view so that its text is rebuilt with rich spans from the span
 * builder provided by RichTextProvider. setText keeps the caller's raw text and buffer type.
 * applySpannedText copies that raw text and passes it to the builder, together with the expression
 * size, the at/image/link flags and the click callback. Each setter compares its new value with
 * the stored one and rebuilds from the raw text only when the value changes. Touch handling
 * resolves ClickableSpans by hand, tracking the span pressed on ACTION_DOWN so that the release
 * can be matched against it.
 */
package com.elneren.feature.community.view.richtext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import com.elneren.feature.community.R
import com.elneren.hbcustomview.HBLineHeightTextView
import com.elneren.common.common.provider.RichTextProvider
import kotlin.math.roundToInt

class CommentRichTextView : HBLineHeightTextView {
    /**
     * The text as the caller gave it; every rebuild starts from this, never from already-built
     * output.
     */
    private var rawText: CharSequence? = null
    private var bufferType: BufferType = BufferType.NORMAL
    /**
     * Pixel size handed to the span builder; setTextSize overwrites it with the new text size.
     */
    private var expressionSize = 0
    private var showAt = true
    private var showImg = true
    private var showLink = true
    private var clickableAt = true
    private var clickCallback: Runnable? = null
    /**
     * Span under the current press; cleared on release, on cancel, or when the finger moves off
     * it.
     */
    private var pressedSpan: ClickableSpan? = null

    constructor(context: Context) : super(context) {
        readAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    // A span is clicked only when the press and the release land on the same span
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on a span press keeps the gesture's later events, including
                // ACTION_UP, coming to this view.
                pressedSpan = findClickableSpan(event)
                if (pressedSpan != null) {
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                val tappedSpan = findClickableSpan(event)
                // For example, pressing span A and releasing on span A calls onClick, while
                // releasing on span B or on plain text falls through to super.
                val shouldConsume = pressedSpan != null && pressedSpan == tappedSpan
                if (shouldConsume) {
                    tappedSpan?.onClick(this)
                }
                pressedSpan = null
                if (shouldConsume) true else super.onTouchEvent(event)
            }
            MotionEvent.ACTION_CANCEL -> {
                pressedSpan = null
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressedSpan != null) {
                    val currentSpan = findClickableSpan(event)
                    // Leaving the span drops the press, and later moves fall through to super.
                    if (currentSpan != pressedSpan) {
                        pressedSpan = null
                    }
                    true
                } else {
                    super.onTouchEvent(event)
                }
            }
            else -> super.onTouchEvent(event)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        rawText = text
        // A null type is stored as NORMAL so that later rebuilds always have a type.
        bufferType = type ?: BufferType.NORMAL
        applySpannedText(text, bufferType)
    }

    override fun setTextSize(unit: Int, size: Float) {
        val newPxSize = toPixels(unit, size)
        // Compared in whole pixels: a COMPLEX_UNIT_PX size of 14.6 is stored as 15, and setting it
        // again causes no rebuild.
        val shouldRefresh = expressionSize != newPxSize
        expressionSize = newPxSize
        super.setTextSize(unit, size)
        if (shouldRefresh) {
            // The rebuild runs after super so that the new text size is already set.
            refreshText()
        }
    }

    /**
     * Expected in the same pixel units that setTextSize stores.
     */
    fun setExpressionSize(size: Int) {
        if (expressionSize == size) {
            return
        }
        expressionSize = size
        refreshText()
    }

    fun setShowAt(show: Boolean) {
        if (showAt == show) {
            return
        }
        showAt = show
        refreshText()
    }

    fun setShowImg(show: Boolean) {
        if (showImg == show) {
            return
        }
        showImg = show
        refreshText()
    }

    fun setShowLink(show: Boolean) {
        if (showLink == show) {
            return
        }
        showLink = show
        refreshText()
    }

    fun setClickableAt(clickable: Boolean) {
        if (clickableAt == clickable) {
            return
        }
        clickableAt = clickable
        refreshText()
    }

    fun setClickCallback(callback: Runnable?) {
        // Compared by reference, so a new Runnable instance triggers a rebuild even if it behaves
        // the same.
        if (clickCallback == callback) {
            return
        }
        clickCallback = callback
        refreshText()
    }

    fun getClickCallback(): Runnable? {
        return clickCallback
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            expressionSize = textSize.toInt()
        } else {
            val ta = context.obtainStyledAttributes(attrs,
                R.styleable.CommentRichTextView, 0, 0)
            // getDimension returns pixels and falls back to the current text size; toInt truncates
            // the fraction.
            expressionSize = ta.getDimension(
                R.styleable.CommentRichTextView_expressionSize, textSize).toInt()
            showAt = ta.getBoolean(R.styleable.CommentRichTextView_enable_at, showAt)
            showImg = ta.getBoolean(R.styleable.CommentRichTextView_expressionShowImg, showImg)
            showLink = ta.getBoolean(R.styleable.CommentRichTextView_expressionShowLink, showLink)

            ta.recycle()
        }
        // Re-assigning the current text sends it through setText, so spans are built with the
        // attributes just read.
        text = text
    }

    private fun applySpannedText(text: CharSequence?, type: BufferType) {
        // Null or empty text skips the builder.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type)
            return
        }

        // The builder works on this copy, not on the caller's CharSequence.
        val spannedText = SpannableStringBuilder(text)
        val finalText = RichTextProvider.getSpanBuilder()?.build(context,
            spannedText, expressionSize, showAt, showImg, showLink, clickableAt, this, clickCallback)
            ?: text
        super.setText(finalText, type)
    }

    private fun refreshText() {
        applySpannedText(rawText, bufferType)
    }

    private fun toPixels(unit: Int, size: Float): Int {
        if (unit == TypedValue.COMPLEX_UNIT_PX) {
            return size.roundToInt()
        }
        return TypedValue.applyDimension(unit, size, resources.displayMetrics).roundToInt()
    }

    private fun findClickableSpan(event: MotionEvent): ClickableSpan? {
        val currentText = text
        if (currentText !is Spanned) {
            return null
        }
        val currentLayout = layout ?: return null
        // Maps the touch point into layout coordinates by removing the padding and adding the
        // scroll offset.
        var x = event.x - totalPaddingLeft + scrollX
        val y = event.y - totalPaddingTop + scrollY
        if (x < 0 || y < 0 || y >= currentLayout.height) {
            return null
        }

        val line = currentLayout.getLineForVertical(y.toInt())
        // Rejects taps in the blank area beside a short line, which would otherwise resolve to the
        // span at its nearest character.
        if (x < currentLayout.getLineLeft(line) || x > currentLayout.getLineRight(line)) {
            return null
        }
        val offset = currentLayout.getOffsetForHorizontal(line, x)
        // A zero-length range returns the spans covering that offset; if several overlap, the
        // first one is used.
        return currentText.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
