/*
 * Binds and unbinds FriendFragment's list and refresh-layout fields. The constructor finds both
 * views in the given root by id, requiring each to exist with the expected type. unbind nulls the
 * fields so the fragment stops referencing those views.
 */
package com.elneren.xiaoheihe.module.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    @UiThread
    public FriendFragment_ViewBinding(FriendFragment target, View source) {
        this.target = target;

        target.mRvFriendList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRvFriendList'", RecyclerView.class);
        target.mSmartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srl_list_wrapper, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFriendList = null;
        target.mSmartRefreshLayout = null;
    }
}
