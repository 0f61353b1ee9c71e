/*
 * Binds the coupon activity's tab strip and view pager fields to views found by resource id, and
 * nulls both again on unbind. The one-argument constructor searches the window's decor view, while
 * the two-argument one accepts any root view. Each binder instance can be unbound only once.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;

public class GameStoreCouponActivity_ViewBinding implements Unbinder {
    private GameStoreCouponActivity target;

    @UiThread
    public GameStoreCouponActivity_ViewBinding(GameStoreCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameStoreCouponActivity_ViewBinding(GameStoreCouponActivity target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreCouponActivity target = this.target;
        // A second unbind finds target already null and throws, so each binder must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
