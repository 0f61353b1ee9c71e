package com.elneren.hbcustomview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose lines are [customLineHeight] px apart (0: the font's own spacing). */
open class HBLineHeightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    var customLineHeight: Int = 0
        set(value) {
            field = value
            if (value > 0) setLineSpacing((value - paint.getFontMetricsInt(null)).toFloat().coerceAtLeast(0f), 1f)
        }
}
