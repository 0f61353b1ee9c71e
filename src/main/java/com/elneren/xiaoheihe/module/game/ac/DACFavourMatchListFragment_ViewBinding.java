package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import androidx.annotation.i;
import androidx.annotation.x0;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.g;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DACFavourMatchListFragment_ViewBinding implements Unbinder {
    private DACFavourMatchListFragment target;

    @x0
    public DACFavourMatchListFragment_ViewBinding(DACFavourMatchListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = g.f(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = g.f(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @i
    public void a() {
        DACFavourMatchListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
