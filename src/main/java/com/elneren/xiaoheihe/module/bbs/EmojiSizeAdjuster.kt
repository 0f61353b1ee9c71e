package com.elneren.xiaoheihe.module.bbs

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter

/** Shows each known expression tag of the text as its image, sized to the text it goes into. */
class EmojiSizeAdjuster(private val context: Context, private val builder: SpannableStringBuilder, private val textSize: Int) {
    fun adjust() {
        val formatted = ExpressionFormatter.format(context, builder, (textSize * 1.2f).toInt(), DynamicDrawableSpan.ALIGN_BOTTOM,
            textSize, true, true) as Spanned
        for (span in formatted.getSpans(0, formatted.length, ImageSpan::class.java)) {
            builder.setSpan(span, formatted.getSpanStart(span), formatted.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
