/*
 * Binds the fragment's refresh layout and recycler view with ButterKnife and releases them. The
 * constructor finds R.id.srl and R.id.rv in source and stores them in the target's fields,
 * throwing if either is missing or of the wrong type. unbind nulls both fields and forgets the
 * target.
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

public class SteamFriendsFragment_ViewBinding implements Unbinder {
    private SteamFriendsFragment target;

    @UiThread
    public SteamFriendsFragment_ViewBinding(SteamFriendsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SteamFriendsFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
