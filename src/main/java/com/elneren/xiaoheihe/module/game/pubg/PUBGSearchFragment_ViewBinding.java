package com.elneren.xiaoheihe.module.game.pubg;

import android.support.annotation.am;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PUBGSearchFragment_ViewBinding implements Unbinder {
    private PUBGSearchFragment fragment;

    @am
    public PUBGSearchFragment_ViewBinding(PUBGSearchFragment fragment, View view) {
        // Each field is looked up by id inside the given view. The ids must exist in the fragment
        // layout.
        this.fragment = fragment;
        fragment.mRefreshLayout = d.b(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = d.b(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mRefreshLayoutFamous = d.b(view, R.id.srl_famous, "field 'mRefreshLayoutFamous'", SmartRefreshLayout.class);
        fragment.mRecyclerViewFamous = d.b(view, R.id.rv_famous, "field 'mRecyclerViewFamous'", RecyclerView.class);
        fragment.mNoResultLinearLayout = d.b(view, R.id.ll_no_result, "field 'mNoResultLinearLayout'", LinearLayout.class);
    }

    @Override
    @i
    public void unbind() {
        PUBGSearchFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so a second unbind finds null and throws.
        this.fragment = null;
        // Nulling the fields drops the fragment's references to views that no longer exist.
        fragment.mRefreshLayout = null;
        fragment.mRecyclerView = null;
        fragment.mRefreshLayoutFamous = null;
        fragment.mRecyclerViewFamous = null;
        fragment.mNoResultLinearLayout = null;
    }
}
