package com.elneren.hbutils.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable

object BackgroundUtils {
    /** A background of the colour with corners of [radiusPx]. */
    @JvmStatic
    fun createBackground(context: Context, colorRes: Int, radiusPx: Int) = GradientDrawable().apply {
        setColor(context.getColor(colorRes))
        cornerRadius = radiusPx.toFloat()
    }
}
