/*
 * Connects UserBadgeFragment's refresh layout and list fields to the inflated views by id, and
 * clears them on unbind.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserBadgeFragment_ViewBinding implements Unbinder {
    private UserBadgeFragment target;

    @UiThread
    public UserBadgeFragment_ViewBinding(UserBadgeFragment fragment, View source) {
        this.target = fragment;
        // The description string names the field in ButterKnife's error when the view is missing
        // or has another type.
        fragment.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        UserBadgeFragment fragment = this.target;
        // A second unbind throws, because the first one cleared target.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        fragment.mRefreshLayout = null;
        fragment.mRecyclerView = null;
    }
}
