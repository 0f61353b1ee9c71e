/*
 * Assigns the fragment's four view fields from the source view by id, using
 * findRequiredViewAsType, which fails on a missing or wrongly typed view. unbind clears those
 * fields again.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

public class GameAllListFragment_ViewBinding implements Unbinder {
    private GameAllListFragment target;

    @UiThread
    public GameAllListFragment_ViewBinding(GameAllListFragment target, View source) {
        this.target = target;

        target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mFilterImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterDescTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameAllListFragment target = this.target;
        // Unbinding works once; the target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFilterImageView = null;
        target.mFilterDescTextView = null;
    }
}
