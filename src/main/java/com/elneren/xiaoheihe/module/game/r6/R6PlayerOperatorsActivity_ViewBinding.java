/*
 * Fills R6PlayerOperatorsActivity's mViewPager with the view whose id is vp, and sets it back to
 * null on unbind.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class R6PlayerOperatorsActivity_ViewBinding implements Unbinder {
    private R6PlayerOperatorsActivity target;

    @UiThread
    public R6PlayerOperatorsActivity_ViewBinding(R6PlayerOperatorsActivity target) {
        // Uses the activity window's decor view as the root, so the lookup searches the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public R6PlayerOperatorsActivity_ViewBinding(R6PlayerOperatorsActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        R6PlayerOperatorsActivity target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
