package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Backgrounds drawn in code: filled shapes with round corners, outlines and dots. Sizes are in dp
 * unless named px.
 */
public class DrawableUtils {
    /** Filled with the colour resource, corners of radiusDp. */
    public static GradientDrawable getRoundRectDrawable(Context context, int colorRes, float radiusDp) {
        return getRoundRectDrawableWithColor(context, ContextCompat.getColor(context, colorRes), radiusDp);
    }

    /** Filled with the colour value (e.g. one parsed from "#FF5F6570"), corners of radiusDp. */
    public static GradientDrawable getRoundRectDrawableWithColor(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtils.dp2px(context, radiusDp));
        return drawable;
    }

    /** Gives the shape an outline of the colour resource, widthDp wide, and returns it. */
    public static GradientDrawable addStroke(GradientDrawable drawable, Context context, int colorRes, float widthDp) {
        return getStrokeDrawable(drawable, context, ContextCompat.getColor(context, colorRes), widthDp);
    }

    /** As addStroke, with a colour value. */
    public static GradientDrawable getStrokeDrawable(GradientDrawable drawable, Context context, int color, float widthDp) {
        drawable.setStroke(DisplayUtils.dp2px(context, widthDp), color);
        return drawable;
    }

    /** A round dot of the colour resource, sizePx across. */
    public static GradientDrawable getDotDrawable(Context context, int colorRes, int sizePx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setSize(sizePx, sizePx);
        return drawable;
    }
}
