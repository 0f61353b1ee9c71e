/*
 * Connects UserAwardListActivity's refresh layout and list fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. The
 * activity's layout must therefore be set before binding, as installViews does before calling
 * ButterKnife.bind.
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

public class UserAwardListActivity_ViewBinding implements Unbinder {
    private UserAwardListActivity target;

    @UiThread
    public UserAwardListActivity_ViewBinding(UserAwardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        UserAwardListActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }

    @UiThread
    public UserAwardListActivity_ViewBinding(UserAwardListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name goes into that error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv,"field 'mRecyclerView'", RecyclerView.class);
    }

}
