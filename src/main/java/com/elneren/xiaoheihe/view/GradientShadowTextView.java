package com.elneren.xiaoheihe.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elneren.xiaoheihe.module.common.component.GradientTextView;

/** Gradient text with a drop shadow (the chat room's gift streak numbers). */
public class GradientShadowTextView extends GradientTextView {
    public GradientShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shadow offset by dx, dy, blurred by radius, in the given colour. */
    public void setShadow(float dx, float dy, float radius, int color) {
        setShadowLayer(radius, dx, dy, color);
    }
}
