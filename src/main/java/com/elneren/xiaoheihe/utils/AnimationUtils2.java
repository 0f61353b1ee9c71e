package com.elneren.xiaoheihe.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationUtils2 {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Linear interpolate between a and b with parameter t.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    /**
     * Linear interopolate between a and b with parameter t.
     */
    public static int lerpInt(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }

    /**
     * A quick utility method meant to do the simplest fade possible on the view
     * handed to this method.
     *
     * @param v    The view to fade in/out.
     * @param duration Duration in milliseconds; 100 is used when not positive.
     * @param fadeInOut Whether to fade out or in.  True to fade in, false to fade out.
     */
    public static void fadeView(final View v, final int duration,
                                final boolean fadeInOut) {
        if (v != null) {
            ValueAnimator animator;
            if (fadeInOut) {
                animator = ValueAnimator.ofFloat(0, 1);
            } else {
                animator = ValueAnimator.ofFloat(1, 0);
            }
            animator.setDuration(duration > 0 ? duration : 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float alpha = (Float) animation.getAnimatedValue();
                    if (v != null) {
                        v.setAlpha(alpha);
                    }
                }
            });
            animator.start();
        }
    }
}
