/*
 * Fades views in and out within a visibility transition, but only over half of each view's own
 * opacity: appearing runs from 0 to 0.5 times the live alpha, and disappearing runs from 0.5 times
 * it to 0. captureStartValues records each view's alpha under ALPHA_KEY, and createFadeAnimator
 * uses that recorded value as the start when it differs from the live alpha. The view's original
 * alpha is restored when each animator ends and again when the whole transition ends.
 */
package com.elneren.xiaoheihe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

import com.transitionseverywhere.Transition;
import com.transitionseverywhere.Visibility;
import com.transitionseverywhere.TransitionValues;
import com.transitionseverywhere.utils.AnimatorUtils;

@TargetApi(14)
public class FadeVisibility extends Visibility {

    /**
     * Bit flags for setMode; MODE_OUT is 2, so the two can be combined.
     */
    public static final int MODE_IN = 1;
    public static final int MODE_OUT = 1 << 1;

    static final String ALPHA_KEY = "fade:alpha";

    public FadeVisibility() {
    }

    public FadeVisibility(int mode) {
        this.setMode(mode);
    }

    private static class FadeListener extends AnimatorListenerAdapter {

        private final View view;
        private float startAlpha;
        /**
         * Set only when onAnimationStart added the hardware layer, so onAnimationEnd removes only
         * a layer this listener created.
         */
        private boolean layerChanged = false;

        public FadeListener(View view, float startAlpha) {
            this.view = view;
            this.startAlpha = startAlpha;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.view.setAlpha(this.startAlpha);
            if (layerChanged)
                this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // use a hardware layer while animating if the view has none yet
            if (AnimatorUtils.hasOverlappingRendering(view) && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    private Animator createFadeAnimator(final View view, float from, float to, TransitionValues startValues) {
        final float startAlpha = view.getAlpha();

        // Both ends are scaled by the live alpha, so a view at 0.8 that appears animates from 0 to
        // 0.4.
        float startValue = from * startAlpha;
        float endValue = to * startAlpha;
        if (null != startValues && startValues.values.containsKey(ALPHA_KEY)) {
            float writtenAlpha = (Float) startValues.values.get(ALPHA_KEY);
            // A differing captured alpha, say 0.3, replaces the start value unscaled.
            if (writtenAlpha != startAlpha) {
                startValue = writtenAlpha;
            }
        }
        // The animator is given only an end value and reads its start from the view when it
        // starts, so setting the alpha here fixes where it begins.
        view.setAlpha(startValue);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, endValue);
        animator.addListener(new FadeListener(view, startAlpha));
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                view.setAlpha(startAlpha);
            }
        });
        return animator;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createFadeAnimator(view, 0, 0.5f, startValues);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                TransitionValues endValues) {
        return createFadeAnimator(view, 0.5f, 0, startValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        if (null != transitionValues.view) {
            transitionValues.values.put(ALPHA_KEY, transitionValues.view.getAlpha());
        }
    }

}
