/*
 * Binds the order list fragment's SmartRefreshLayout and RecyclerView fields to views found under
 * its inflated root, and nulls both on unbind. ButterKnife.bind in the fragment's initView creates
 * this binder and keeps the returned Unbinder.
 */
package com.elneren.xiaoheihe.module.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GameStoreOrderListFragment_ViewBinding implements Unbinder {
    private GameStoreOrderListFragment target;

    @UiThread
    public GameStoreOrderListFragment_ViewBinding(GameStoreOrderListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameStoreOrderListFragment target = this.target;
        // A second call finds target already null and throws, so the fragment must unbind only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
