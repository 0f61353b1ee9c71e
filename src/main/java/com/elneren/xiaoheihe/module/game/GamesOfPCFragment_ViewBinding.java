/*
 * Connects GamesOfPCFragment's four @BindView fields to views in an inflated layout and clears
 * them again. The constructor stores the fragment and looks up each view by id and type. unbind
 * nulls the fields and the stored fragment, so a second unbind throws.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class GamesOfPCFragment_ViewBinding implements Unbinder {
    private GamesOfPCFragment target;

    @UiThread
    public GamesOfPCFragment_ViewBinding(GamesOfPCFragment target, View source) {
        this.target = target;
        // Each lookup is required: a missing view or a wrong type fails at bind time, and the
        // quoted field name identifies it.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mFilterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamesOfPCFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFilterImageView = null;
        target.mFilterDescTextView = null;
    }
}
