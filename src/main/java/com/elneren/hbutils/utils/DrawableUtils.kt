package com.elneren.hbutils.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

object DrawableUtils {
    /** The grey placeholder of a picture: the view's corner radius, [sizePx] square. */
    @JvmStatic
    fun createBackground(context: Context?, view: View, sizePx: Int): Drawable = GradientDrawable().apply {
        setColor(0xFFCFD6DF.toInt())
        cornerRadius = ViewUtils.getCornerRadius(context, view).toFloat()
        setSize(sizePx, sizePx)
    }

    /** A gradient from [startColor] to [endColor] along [orientation], with the given corner radii (8 values). */
    @JvmStatic
    fun createGradientDrawable(context: Context?, startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation, radii: FloatArray): Drawable =
        GradientDrawable(orientation, intArrayOf(startColor, endColor)).apply { cornerRadii = radii }
}
