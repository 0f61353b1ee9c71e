package com.elneren.xiaoheihe.view.shinebuttonlib;

import android.view.animation.OvershootInterpolator;

/** The pop of a shining button: it runs past the end by the tension and settles back. */
public class ShineInterpolator extends OvershootInterpolator {
    public ShineInterpolator(float tension) {
        super(tension);
    }
}
