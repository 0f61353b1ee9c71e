/*
 * ButterKnife binding for the activity: the constructor finds the refresh layout, grid and delete
 * button by id and stores them in the activity's fields, and unbind clears those fields.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPCMediaActivity_ViewBinding implements Unbinder {
    private MyPCMediaActivity target;

    @UiThread
    public MyPCMediaActivity_ViewBinding(MyPCMediaActivity target) {
        // With no view given, lookups start from the window's decor view, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPCMediaActivity_ViewBinding(MyPCMediaActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type, naming the field in the
        // message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPCMediaActivity target = this.target;
        // A second unbind fails fast, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mDeleteTextView = null;
    }
}
