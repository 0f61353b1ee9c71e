package com.elneren.xiaoheihe.module.common.component.bubble;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * A dark rounded bubble that shows a view over the page and closes on a touch outside it.
 */
public class BubbleUtils {
    /** Wraps content in the bubble's background. */
    public static View createBubble(Activity activity, View content) {
        FrameLayout bubble = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6242424"));
        background.setCornerRadius(DisplayUtils.dp2px(activity, 4));
        bubble.setBackground(background);
        int padding = DisplayUtils.dp2px(activity, 8);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.addView(content);
        return bubble;
    }

    /** Shows the bubble with its top centre at (x, y) of the window. */
    public static PopupWindow showBubble(Activity activity, int x, int y, View bubble) {
        PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, x - bubble.getMeasuredWidth() / 2, y);
        return popup;
    }
}
