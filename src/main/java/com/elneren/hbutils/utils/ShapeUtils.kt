package com.elneren.hbutils.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable

/** Plain colour shapes; radii are in dp. */
object ShapeUtils {
    /** A rectangle with all corners rounded. */
    @JvmStatic
    fun createRoundDrawable(context: Context, colorRes: Int, radiusDp: Int) = GradientDrawable().apply {
        setColor(context.getColor(colorRes))
        cornerRadius = ViewUtils.dp2px(context, radiusDp.toFloat()).toFloat()
    }

    /** A badge in a picture's bottom-right corner: its top-left and bottom-right corners round. */
    @JvmStatic
    fun createBottomRightBadgeDrawable(context: Context, colorRes: Int, radiusDp: Int) =
        badge(context, colorRes, radiusDp, topLeft = true)

    /** A badge in a picture's top-right corner: its bottom-left and top-right corners round. */
    @JvmStatic
    fun createTopRightBadgeDrawable(context: Context, colorRes: Int, radiusDp: Int) =
        badge(context, colorRes, radiusDp, topLeft = false)

    private fun badge(context: Context, colorRes: Int, radiusDp: Int, topLeft: Boolean) = GradientDrawable().apply {
        setColor(context.getColor(colorRes))
        val r = ViewUtils.dp2px(context, radiusDp.toFloat()).toFloat()
        cornerRadii = if (topLeft) floatArrayOf(r, r, 0f, 0f, r, r, 0f, 0f) else floatArrayOf(0f, 0f, r, r, 0f, 0f, r, r)
    }
}
