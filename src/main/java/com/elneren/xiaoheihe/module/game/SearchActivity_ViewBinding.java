/*
 * Connects a SearchActivity to the views of its layout and lets go of them again, the same way as
 * the fragment binding. The constructor assigns each looked-up view to an activity field, and
 * unbind() nulls those fields, once per instance.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.Banner;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Convenience form that searches the activity window's decor view. It can only succeed after
     * the content view has been set; before that, the required lookups throw.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or a view of the wrong type, throws an error that names the
     * quoted field. Fields assigned before that stay set, and the rest stay untouched.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.vg_root = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vg_root'", ViewGroup.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mSearchHotWordsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_words, "field 'mSearchHotWordsLinearLayout'", LinearLayout.class);
        target.vg_search_hot_hashtag = Utils.findRequiredViewAsType(source, R.id.vg_search_hot_hashtag, "field 'vg_search_hot_hashtag'", ViewGroup.class);
        target.ll_search_hot_hashtag = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_hashtag, "field 'll_search_hot_hashtag'", LinearLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mSearchHistoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mSearchHistoryLinearLayout'", LinearLayout.class);
        target.sv_placeholder = Utils.findRequiredViewAsType(source, R.id.sv_placeholder, "field 'sv_placeholder'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing this.target on the first call makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read null, so code that runs later must not touch
        // them.
        target.vg_root = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mSearchHotWordsLinearLayout = null;
        target.vg_search_hot_hashtag = null;
        target.ll_search_hot_hashtag = null;
        target.mBanner = null;
        target.mSearchHistoryLinearLayout = null;
        target.sv_placeholder = null;
    }
}
