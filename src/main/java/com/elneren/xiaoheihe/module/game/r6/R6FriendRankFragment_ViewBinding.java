/*
 * Binds the fragment's refresh layout and RecyclerView from the inflated view by id. ButterKnife's
 * Utils fails when a required view is missing or has the wrong type. unbind clears both fields
 * again.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class R6FriendRankFragment_ViewBinding implements Unbinder {
    private R6FriendRankFragment target;

    @UiThread
    public R6FriendRankFragment_ViewBinding(R6FriendRankFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        R6FriendRankFragment target = this.target;
        if (target == null) {
            // A second unbind is an error; the target is cleared first, so the fragment's view
            // fields are nulled only once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
