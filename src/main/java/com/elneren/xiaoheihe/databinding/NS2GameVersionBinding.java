package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of layout/activity_ns2_game_version.xml (a game's versions). */
public final class NS2GameVersionBinding implements ViewBinding {
    private final View rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private NS2GameVersionBinding(View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NS2GameVersionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ns2_game_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NS2GameVersionBinding(root);
    }
}
