package com.elneren.xiaoheihe.module.bbs.concept;

import android.view.View;

import androidx.annotation.g1_2;
import androidx.annotation.i_2;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g_2;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConceptProfileUserLinksFragment_ViewBinding implements Unbinder {
    private ConceptProfileUserLinksFragment target;

    @g1_2
    public ConceptProfileUserLinksFragment_ViewBinding(ConceptProfileUserLinksFragment target, View source) {
        this.target = target;

        target.mRecyclerView = g_2.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = g_2.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @i_2
    public void unbind() {
        ConceptProfileUserLinksFragment target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
