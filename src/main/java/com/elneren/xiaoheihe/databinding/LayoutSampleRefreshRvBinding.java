package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_sample_refresh_rv.xml: a list that pulls to refresh. */
public final class LayoutSampleRefreshRvBinding implements ViewBinding {
    private final View rootView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private LayoutSampleRefreshRvBinding(View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.srl);
        recyclerView = rootView.findViewById(R.id.rv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutSampleRefreshRvBinding bind(View rootView) {
        return new LayoutSampleRefreshRvBinding(rootView);
    }

    public static LayoutSampleRefreshRvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSampleRefreshRvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sample_refresh_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutSampleRefreshRvBinding(root);
    }
}
