package com.elneren.common.view.community.font

import android.graphics.Typeface
import android.widget.TextView

object FontUtils {
    /** 0 plain, 1 bold, 2 italic, 3 bold italic (Typeface styles). */
    @JvmStatic
    fun setFontStyle(textView: TextView, style: Int) {
        textView.setTypeface(Typeface.create(textView.typeface, style))
    }
}
