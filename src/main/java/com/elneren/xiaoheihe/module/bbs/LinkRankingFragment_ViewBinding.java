/*
 * Looks up the refresh layout and recycler view inside the given fragment root, stores them on a
 * LinkRankingFragment and clears both on unbind. The fragment keeps the returned unbinder to make
 * that call.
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

public class LinkRankingFragment_ViewBinding implements Unbinder {
    private LinkRankingFragment target;

    @UiThread
    public LinkRankingFragment_ViewBinding(LinkRankingFragment target, View source) {
        this.target = target;

        // A missing or wrongly typed view throws an exception that names the field.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkRankingFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
