package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of layout/hot_rank_news.xml. */
public final class HotRankNewsBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final EpoxyRecyclerView rv;

    private HotRankNewsBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        refreshLayout = rootView;
        rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static HotRankNewsBinding inflate(LayoutInflater inflater) {
        return new HotRankNewsBinding((SmartRefreshLayout) inflater.inflate(R.layout.hot_rank_news, null, false));
    }
}
