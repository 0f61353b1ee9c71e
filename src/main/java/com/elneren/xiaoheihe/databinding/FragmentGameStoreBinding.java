package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of layout/fragment_game_store.xml. */
public final class FragmentGameStoreBinding implements ViewBinding {
    private final View rootView;
    public final SmartRefreshLayout refreshLayout;
    public final ConsecutiveScrollerLayout stickyLayout;
    public final LayoutStoreHeaderBinding header;
    public final LayoutFilterBarBinding filterBar;
    public final RecyclerView rvProducts;

    private FragmentGameStoreBinding(View rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        stickyLayout = rootView.findViewById(R.id.sticky_layout);
        header = LayoutStoreHeaderBinding.bind(rootView.findViewById(R.id.header));
        filterBar = LayoutFilterBarBinding.bind(rootView.findViewById(R.id.filter_bar));
        rvProducts = rootView.findViewById(R.id.rv_products);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentGameStoreBinding bind(View rootView) {
        return new FragmentGameStoreBinding(rootView);
    }

    public static FragmentGameStoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGameStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_game_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentGameStoreBinding(root);
    }
}
