package com.elneren.hbcustomview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.elneren.hbresource.FontProvider
import com.elneren.hbutils.utils.ViewUtils

/**
 * A one-line text view that is exactly as tall as its [designStyle]'s line in the design: the
 * style's size and font, the text centred in that height without the font's own padding.
 */
open class HBDesignHeightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /** The text styles of the design: size and line height in dp, font by its name in [FontProvider]. */
    enum class DesignStyle(val textSizeDp: Float, val lineHeightDp: Float, val font: String) {
        CAPTION_10(10f, 14f, FontProvider.defaultFont),
        CAPTION_12(12f, 16f, FontProvider.defaultFont),
        BODY_13(13f, 18f, FontProvider.defaultFont),
        BODY_14(14f, 20f, FontProvider.defaultFont),
        TITLE_16(16f, 22f, FontProvider.TITLE_FONT),
        TITLE_18(18f, 24f, FontProvider.TITLE_FONT),
        HEADLINE_20(20f, 28f, FontProvider.TITLE_FONT),
        HEADLINE_24(24f, 32f, FontProvider.TITLE_FONT),
    }

    var designStyle: DesignStyle = DesignStyle.BODY_14
        set(value) {
            field = value
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, value.textSizeDp)
            typeface = FontProvider.getTypeface(value.font)
            requestLayout()
        }

    init {
        maxLines = 1
        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
        designStyle = designStyle
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, ViewUtils.dp2px(context, designStyle.lineHeightDp))
    }
}
