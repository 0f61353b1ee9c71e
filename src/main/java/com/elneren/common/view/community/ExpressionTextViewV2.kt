package com.elneren.common.view.community

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A post text view whose lines are a fixed height apart. */
open class ExpressionTextViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /** [lineHeightPx] is the distance between two baselines. */
    fun setCustomLineHeight(lineHeightPx: Int) {
        val fontHeight = paint.getFontMetricsInt(null)
        setLineSpacing((lineHeightPx - fontHeight).toFloat().coerceAtLeast(0f), 1f)
    }
}
