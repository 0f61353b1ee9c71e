package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.view.View;

/**
 * For content drawn under the status bar.
 */
public class StatusBarUtils {
    /** The system's status bar height in px, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Moves the views' content down by the given height; a null view is skipped. */
    public static void applyStatusBarPadding(int height, View view, View other) {
        for (View v : new View[]{view, other}) {
            if (v != null) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + height, v.getPaddingRight(), v.getPaddingBottom());
            }
        }
    }
}
