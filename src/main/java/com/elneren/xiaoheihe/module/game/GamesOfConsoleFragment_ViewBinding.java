/*
 * ButterKnife view binding for GamesOfConsoleFragment. The constructor looks up the tab strip,
 * pager, three filter icons and summary text by id in the given view, and assigns them to the
 * fragment's fields. unbind clears those fields and drops the fragment reference.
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

public class GamesOfConsoleFragment_ViewBinding implements Unbinder {
    private GamesOfConsoleFragment target;

    @UiThread
    public GamesOfConsoleFragment_ViewBinding(GamesOfConsoleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of the wrong type; the quoted
        // field name goes into that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mFilterImageView = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mFilterImageView'", ImageView.class);
        target.mFilterImageView0 = Utils.findRequiredViewAsType(source, R.id.iv_filter_0, "field 'mFilterImageView0'", ImageView.class);
        target.mFilterImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_filter_1, "field 'mFilterImageView1'", ImageView.class);
        target.mFilterDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'mFilterDescTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamesOfConsoleFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mFilterImageView = null;
        target.mFilterImageView0 = null;
        target.mFilterImageView1 = null;
        target.mFilterDescTextView = null;
    }
}
