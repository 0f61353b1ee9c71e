/*
 * Fills AllTopicListFragment's RecyclerView and refresh layout fields by looking up their ids in
 * the inflated view, and sets both back to null on unbind.
 */
package com.elneren.xiaoheihe.module.single;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTopicListFragment_ViewBinding implements Unbinder {
    private AllTopicListFragment target;

    @UiThread
    public AllTopicListFragment_ViewBinding(AllTopicListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllTopicListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call hits the null check and
        // throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
