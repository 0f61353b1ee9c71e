/*
 * Looks up the refresh layout and recycler view of a LinkMomentsActivity, assigns them to its
 * fields and clears them again on unbind. With no root given, it searches the window's decor view.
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

public class LinkMomentsActivity_ViewBinding implements Unbinder {
    private LinkMomentsActivity target;

    @UiThread
    public LinkMomentsActivity_ViewBinding(LinkMomentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkMomentsActivity_ViewBinding(LinkMomentsActivity target, View source) {
        this.target = target;

        // If an id is missing or its view has the wrong type, the lookup throws an exception that
        // names the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkMomentsActivity target = this.target;
        // A second unbind throws, because the first one drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
