package com.elneren.xiaoheihe.module.game;

import android.support.annotation.at;
import android.support.annotation.i;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;

/**
 * Every field is looked up by view id in the bound view, so each id must exist in the inflated
 * layout.
 */
public class GameAllListFragment_ViewBinding implements Unbinder {
    private GameAllListFragment target;

    @at
    public GameAllListFragment_ViewBinding(GameAllListFragment target, View source) {
        this.target = target;

        target.mTabLayout = butterknife.internal.d.b(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = butterknife.internal.d.b(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mFilterImageView = butterknife.internal.d.b(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterDescTextView = butterknife.internal.d.b(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    @Override
    @i
    public void unbind() {
        GameAllListFragment target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a repeated call is caught by the check
        // above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFilterImageView = null;
        target.mFilterDescTextView = null;
    }
}
