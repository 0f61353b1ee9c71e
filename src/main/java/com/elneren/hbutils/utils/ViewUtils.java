package com.elneren.hbutils.utils;

import android.content.Context;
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
}
