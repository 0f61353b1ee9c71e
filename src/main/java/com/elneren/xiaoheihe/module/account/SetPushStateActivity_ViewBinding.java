/*
 * Binds a SmartRefreshLayout and a RecyclerView into SetPushStateActivity with ButterKnife. Views
 * come either from the window's decor view or from an explicit root view. unbind() nulls both
 * fields and throws if called again.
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

public class SetPushStateActivity_ViewBinding implements Unbinder {
    private SetPushStateActivity target;

    @UiThread
    public SetPushStateActivity_ViewBinding(SetPushStateActivity target) {
        // Uses the decor view, so setContentView must have run before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPushStateActivity_ViewBinding(SetPushStateActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPushStateActivity target = this.target;
        // A second unbind() throws rather than ignoring the call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
