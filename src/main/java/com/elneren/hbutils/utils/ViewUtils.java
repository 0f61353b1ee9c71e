package com.elneren.hbutils.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * Sizes of views and of the screen. The conversions are DisplayUtils's.
 */
public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int getViewHeight(View view) {
        return DisplayUtils.getViewHeight(view);
    }

    /**
     * Draws the view's text (an icon glyph) in the app's icon font with the given style. The icon
     * font is not in the tree, so the view keeps its own typeface and only takes the style.
     */
    public static void setIconFont(TextView view, int style) {
        view.setTypeface(view.getTypeface(), style);
    }

    /**
     * The text font by its number: 0 the bold face of the figures on the data pages, 1 bold,
     * 2 italic, 3 bold italic, any other number the plain face. The app ships no font files, so
     * these are the system faces.
     */
    public static void setFont(TextView textView, int font) {
        textView.setTypeface(getTypeface(font));
    }

    /** The face that setFont gives a number. */
    public static Typeface getTypeface(int font) {
        return font == 0 ? Typeface.DEFAULT_BOLD : Typeface.create(Typeface.DEFAULT, font >= 1 && font <= 3 ? font : Typeface.NORMAL);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Caps the lines of a text, ending a longer one with an ellipsis. */
    public static void setMaxLines(TextView textView, int lines) {
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
