/*
 * Looks up the activity's refresh layout and list view by id and stores them in its fields, then
 * clears those fields again on unbind.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowingGameDevelopersActivity_ViewBinding implements Unbinder {
    private FollowingGameDevelopersActivity target;

    @UiThread
    public FollowingGameDevelopersActivity_ViewBinding(FollowingGameDevelopersActivity target) {
        // When no view is given, the views are searched for in the activity window's whole decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowingGameDevelopersActivity_ViewBinding(FollowingGameDevelopersActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowingGameDevelopersActivity target = this.target;
        // A second unbind throws, because the first one already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
