package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;

/**
 * Binds the view pager of R6PlayerOperatorsActivity. The one-argument form looks it up in the
 * window's decor view.
 */
public class R6PlayerOperatorsActivity_ViewBinding implements Unbinder {
    private R6PlayerOperatorsActivity target;

    @x0
    public R6PlayerOperatorsActivity_ViewBinding(R6PlayerOperatorsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @x0
    public R6PlayerOperatorsActivity_ViewBinding(R6PlayerOperatorsActivity target, View source) {
        this.target = target;

        target.mViewPager = g.f(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @i
    public void a() {
        R6PlayerOperatorsActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
