/*
 * Looks up a fragment's refresh layout, list and empty-state view by id in a given root view and
 * stores them on the fragment, then clears them again on unbind. Unbind may run only once per
 * binding.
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

public class HCoinHistoryFragment_ViewBinding implements Unbinder {
    private HCoinHistoryFragment fragment;

    @UiThread
    public HCoinHistoryFragment_ViewBinding(HCoinHistoryFragment fragment, View view) {
        this.fragment = fragment;
        // Each required lookup fails with the quoted field name if the id is missing or the view
        // has the wrong type.
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        fragment.rv_empty_view = Utils.findRequiredView(view, R.id.rv_empty_view, "field 'rv_empty_view'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HCoinHistoryFragment fragment = this.fragment;
        if (fragment != null) {
            // Dropping the fragment reference first makes a second unbind reach the exception
            // below.
            this.fragment = null;
            fragment.mRefreshLayout = null;
            fragment.mRecyclerView = null;
            fragment.rv_empty_view = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
