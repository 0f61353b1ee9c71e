/*
 * Binds UserMessageFragment's refresh layout and list fields to the views with ids srl and rv
 * inside a given root view, and nulls them on unbind. Unlike the activity binding, there is no
 * one-argument constructor here, so the caller must supply the root view.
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

public class UserMessageFragment_ViewBinding implements Unbinder {
    private UserMessageFragment target;

    @UiThread
    public UserMessageFragment_ViewBinding(UserMessageFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv,"field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Only the first unbind clears the fields; any later call throws because target is already
        // null.
        UserMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
