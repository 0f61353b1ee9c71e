/*
 * Binds the games library fragment's tab bar, pager and filter controls from a root view and
 * releases them on unbind. The constructor writes each found view directly into the fragment's
 * fields. unbind reads the stored fragment, clears the reference, then nulls the same seven
 * fields, so a second unbind throws.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;

public class GamesLibraryFragment_ViewBinding implements Unbinder {
    private GamesLibraryFragment target;

    @UiThread
    public GamesLibraryFragment_ViewBinding(GamesLibraryFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mHeadFilterLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_head_filter, "field 'mHeadFilterLinearLayout'", LinearLayout.class);
        // The sort filter and the shadow use the untyped lookup, so any View class satisfies them;
        // they are still required, and a missing ID throws.
        target.mSortFilterView = Utils.findRequiredView(source, R.id.vg_sort_filter, "field 'mSortFilterView'");
        target.mFilterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterShadow = Utils.findRequiredView(source, R.id.filter_shadow, "field 'mFilterShadow'");
        target.mFilterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so that the fields are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        GamesLibraryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mHeadFilterLinearLayout = null;
        target.mSortFilterView = null;
        target.mFilterImageView = null;
        target.mFilterShadow = null;
        target.mFilterDescTextView = null;
    }
}
