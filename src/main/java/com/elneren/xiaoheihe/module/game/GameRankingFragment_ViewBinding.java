/*
 * Looks up six views of a GameRankingFragment from the fragment's root view and stores them in its
 * fields: the tab bar, the head filter row, the sort filter group, the filter icon, the filter
 * shadow and the filter description text. unbind nulls the same six fields.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;

public class GameRankingFragment_ViewBinding implements Unbinder {
    private GameRankingFragment target;

    @UiThread
    public GameRankingFragment_ViewBinding(GameRankingFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mHeadFilterLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_head_filter, "field 'mHeadFilterLinearLayout'", LinearLayout.class);
        // mSortFilterView and mFilterShadow use the untyped lookup, so they stay plain View fields
        // with no type check. The view must still exist, or the lookup throws.
        target.mSortFilterView = Utils.findRequiredView(source, R.id.vg_sort_filter, "field 'mSortFilterView'");
        target.mFilterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterShadow = Utils.findRequiredView(source, R.id.filter_shadow, "field 'mFilterShadow'");
        target.mFilterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameRankingFragment target = this.target;
        // The binding can be released only once: target is cleared next, so any second call
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mHeadFilterLinearLayout = null;
        target.mSortFilterView = null;
        target.mFilterImageView = null;
        target.mFilterShadow = null;
        target.mFilterDescTextView = null;
    }
}
