package com.elneren.common.view.community

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** A user's level as a small "Lv.N" tag. */
class UserLevelViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        includeFontPadding = false
    }

    fun setLevel(level: Int) {
        text = "Lv.$level"
    }
}
