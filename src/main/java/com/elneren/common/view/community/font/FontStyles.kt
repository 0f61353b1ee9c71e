package com.elneren.common.view.community.font

import android.content.Context
import android.graphics.Typeface

/**
 * The text styles that views name, on the app's typefaces ([com.elneren.hbresource.FontProvider]):
 * normal text, bold titles, the medium face for a running timer's digits.
 */
object FontStyles {
    const val NORMAL = com.elneren.hbresource.FontProvider.defaultFont
    const val DEFAULT = com.elneren.hbresource.FontProvider.defaultFont
    const val BOLD = com.elneren.hbresource.FontProvider.TITLE_FONT
    const val TIMER_FONT = "medium"
    const val contentStyle = NORMAL
    const val titleStyle = BOLD

    fun getTypeface(style: String?): Typeface = com.elneren.hbresource.FontProvider.getTypeface(style)

    /** The typefaces by style, as the views ask for them. */
    object FontProvider {
        fun getTypeface(style: String?): Typeface = FontStyles.getTypeface(style)

        fun getTypeface(context: Context, style: String?): Typeface = FontStyles.getTypeface(style)
    }
}
