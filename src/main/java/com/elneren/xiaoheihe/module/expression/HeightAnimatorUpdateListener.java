package com.elneren.xiaoheihe.module.expression;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Sets the panel's height to the animated value (nothing before its view is bound). */
class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ExpressionShowFragment fragment;

    HeightAnimatorUpdateListener(ExpressionShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.emojiRoot != null) {
            ViewGroup.LayoutParams params = fragment.emojiRoot.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            fragment.emojiRoot.setLayoutParams(params);
        }
    }
}
