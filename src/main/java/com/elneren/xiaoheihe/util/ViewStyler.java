package com.elneren.xiaoheihe.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** The look of a page for the app's day or night mode (the setting's {@code AppCompatDelegate} night mode). */
public final class ViewStyler {
    public static final int STYLE_DAY = 0;
    public static final int STYLE_NIGHT = 1;

    private ViewStyler() {
    }

    public static int getStyle(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? STYLE_NIGHT : STYLE_DAY;
    }

    /** Paints the page's root in the style's background, or in the colour given. */
    public static void style(int style, ViewGroup root, Integer background) {
        root.setBackgroundColor(background != null ? background
                : style == STYLE_NIGHT ? Color.BLACK : root.getContext().getResources().getColor(R.color.general_color_bg_4_day_night));
    }
}
