/*
 * Binds a SmartRefreshLayout and a RecyclerView from the given root view into MeHomeFragmentx with
 * ButterKnife. The root view must come from the caller, since no Activity-style constructor
 * exists. unbind() clears both fields, and a repeated unbind() throws.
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

public class MeHomeFragmentx_ViewBinding implements Unbinder {
    private MeHomeFragmentx target;

    @UiThread
    public MeHomeFragmentx_ViewBinding(MeHomeFragmentx target, View source) {
        this.target = target;

        // Both lookups throw if their id is missing or the view has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeHomeFragmentx target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
