/*
 * Binds a SuggestionListActivity's view pager and commit-suggestion view from a view tree, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. A missing id fails during construction with an exception naming
 * the field, and a second unbind throws.
 */
package com.elneren.xiaoheihe.module.bbs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class SuggestionListActivity_ViewBinding implements Unbinder {
    private SuggestionListActivity target;

    @UiThread
    public SuggestionListActivity_ViewBinding(SuggestionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionListActivity_ViewBinding(SuggestionListActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mCommitSuggestionView = Utils.findRequiredView(source, R.id.vg_commit_suggestion, "field 'mCommitSuggestionView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mCommitSuggestionView = null;
    }
}
