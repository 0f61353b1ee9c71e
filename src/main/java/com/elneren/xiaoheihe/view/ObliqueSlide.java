package com.elneren.xiaoheihe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import com.transitionseverywhere.TransitionValues;
import com.transitionseverywhere.Visibility;

/**
 * A visibility transition that moves a view in (mode 1, Visibility.MODE_IN) or out (mode 2,
 * MODE_OUT) along a slanted line: distance px, at angle degrees from straight up (0: in from
 * below, out upwards).
 */
public class ObliqueSlide extends Visibility {
    private final float dx;
    private final float dy;

    public ObliqueSlide(int mode, int angle, int distance) {
        setMode(mode);
        double radians = Math.toRadians(angle);
        dx = (float) (distance * Math.sin(radians));
        dy = (float) (distance * Math.cos(radians));
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        float x = view.getTranslationX();
        float y = view.getTranslationY();
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x + dx, x),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y + dy, y));
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, final View view, TransitionValues startValues, TransitionValues endValues) {
        final float x = view.getTranslationX();
        final float y = view.getTranslationY();
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x, x - dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y, y - dy));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(x);
                view.setTranslationY(y);
            }
        });
        return animator;
    }
}
