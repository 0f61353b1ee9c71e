/*
 * Binds two views of UserRelationsActivity onto its fields: the constructor finds the refresh
 * layout and the recycler view under a root view and assigns them, and unbind sets both back to
 * null. The target reference is cleared on the first unbind, so a second call throws.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserRelationsActivity_ViewBinding implements Unbinder {
    private UserRelationsActivity target;

    @UiThread
    public UserRelationsActivity_ViewBinding(UserRelationsActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRelationsActivity_ViewBinding(UserRelationsActivity target, View source) {
        this.target = target;

        // The description string names the field, so a missing view or a view of the wrong type
        // produces an error that says which field failed.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRelationsActivity target = this.target;
        // Because target is nulled right after this check, calling unbind twice ends up here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
