/*
 * ImageView whose height always comes from its own measured width times a fixed ratio, whatever
 * height spec the parent gives.
 */
package com.elneren.xiaoheihe.module.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 以宽度为基准的等比高度ImageView
 */
public class FixedRatioImageView extends AppCompatImageView {
    public FixedRatioImageView(Context context) {
        super(context);
    }

    public FixedRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final static float ASPECT_RATIO = 0.88125F;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so that getMeasuredWidth reflects the width spec; only the
        // height is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a width of 320 px gives 320 × 0.88125 = 282 px. The int cast truncates any
        // fraction.
        int imageHeight = (int) (getMeasuredWidth() * ASPECT_RATIO);
        setMeasuredDimension(getMeasuredWidth(), imageHeight);
    }
}
