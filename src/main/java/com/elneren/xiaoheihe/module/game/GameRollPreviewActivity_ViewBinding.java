/*
 * Butter Knife binding that assigns the activity's ViewPager from the layout and clears it on
 * unbind; unbind may run only once per binding.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GameRollPreviewActivity_ViewBinding implements Unbinder {
    private GameRollPreviewActivity target;

    @UiThread
    public GameRollPreviewActivity_ViewBinding(GameRollPreviewActivity target) {
        // Uses the window's decor view as the search root, which holds the layout once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameRollPreviewActivity_ViewBinding(GameRollPreviewActivity target, View source) {
        this.target = target;

        // Throws if R.id.vp is missing from the layout or is not a ViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRollPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
