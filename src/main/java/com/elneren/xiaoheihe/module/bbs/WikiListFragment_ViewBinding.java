/*
 * Fills WikiListFragment's three bound view fields from the given root view by id, failing at once
 * if one is missing or has the wrong type. unbind sets them back to null, and a second call throws
 * because target has already been cleared.
 */
package com.elneren.xiaoheihe.module.bbs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WikiListFragment_ViewBinding implements Unbinder {
    private WikiListFragment target;

    @UiThread
    public WikiListFragment_ViewBinding(WikiListFragment target, View source) {
        this.target = target;
        // The quoted field name appears in the failure message when the view is missing.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.rv_empty_view = Utils.findRequiredView(source, R.id.rv_empty_view, "field 'rv_empty_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WikiListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rv_empty_view = null;
    }
}
