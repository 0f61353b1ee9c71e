/*
 * Fills the search fragment's five view fields from its root view by id and type. It clears all of
 * them on unbind so the fragment holds no references to views after its layout is released.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PUBGSearchFragment_ViewBinding implements Unbinder {
    private PUBGSearchFragment fragment;

    @UiThread
    public PUBGSearchFragment_ViewBinding(PUBGSearchFragment fragment, View view) {
        this.fragment = fragment;
        // A missing id or a wrong view type throws at once with the quoted field name in the
        // message, instead of leaving the field null.
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mRefreshLayoutFamous = Utils.findRequiredViewAsType(view, R.id.srl_famous, "field 'mRefreshLayoutFamous'", SmartRefreshLayout.class);
        fragment.mRecyclerViewFamous = Utils.findRequiredViewAsType(view, R.id.rv_famous, "field 'mRecyclerViewFamous'", RecyclerView.class);
        fragment.mNoResultLinearLayout = Utils.findRequiredViewAsType(view, R.id.ll_no_result, "field 'mNoResultLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PUBGSearchFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The instance reference is cleared before the fields, so a repeated unbind reaches the
        // guard and throws rather than clearing twice.
        this.fragment = null;
        fragment.mRefreshLayout = null;
        fragment.mRecyclerView = null;
        fragment.mRefreshLayoutFamous = null;
        fragment.mRecyclerViewFamous = null;
        fragment.mNoResultLinearLayout = null;
    }
}
