/*
 * Looks up the activity's ViewPager under a root view and clears it again on unbind, so the
 * constructor must run first and unbind only once.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;

public class FriendRankActivity_ViewBinding implements Unbinder {
    private FriendRankActivity target;

    @UiThread
    public FriendRankActivity_ViewBinding(FriendRankActivity target) {
        // Uses the window's decor view as the root, so the pager is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendRankActivity_ViewBinding(FriendRankActivity target, View source) {
        this.target = target;

        // The lookup fails with an exception when the vp view is absent.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendRankActivity target = this.target;
        // A second unbind reaches here because the target was nulled earlier.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
