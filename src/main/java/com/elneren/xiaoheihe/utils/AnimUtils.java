package com.elneren.xiaoheihe.utils;

import android.animation.Animator;

/** Animation helpers. */
public class AnimUtils {
    /** Told when an animation has ended. */
    public interface AnimationEndListener {
        void onAnimationEnd(Animator animation);
    }
}
