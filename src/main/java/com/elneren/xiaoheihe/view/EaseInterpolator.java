package com.elneren.xiaoheihe.view;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/** A cubic-bezier easing; without control points the standard "ease" curve (0.25, 0.1, 0.25, 1). */
public class EaseInterpolator implements Interpolator {
    private final Interpolator curve;

    public EaseInterpolator() {
        this(0.25f, 0.1f, 0.25f, 1.0f);
    }

    public EaseInterpolator(float x1, float y1, float x2, float y2) {
        curve = PathInterpolatorCompat.create(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
