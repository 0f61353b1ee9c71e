/*
 * Butter Knife binding that takes the fragment's ViewPager from the given inflated view and clears
 * it on unbind. Unlike the activity bindings, the root view must always be passed in.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameRollPreviewFragment_ViewBinding implements Unbinder {
    private GameRollPreviewFragment target;

    @UiThread
    public GameRollPreviewFragment_ViewBinding(GameRollPreviewFragment target, View view) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollPreviewFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
