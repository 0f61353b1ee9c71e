package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text, such as a rank number, on a background that fades from one colour to another.
 */
public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int startColor, int endColor, GradientDrawable.Orientation orientation) {
        GradientDrawable background = new GradientDrawable(orientation, new int[]{startColor, endColor});
        background.setCornerRadius(getResources().getDisplayMetrics().density * 2);
        setBackground(background);
    }
}
