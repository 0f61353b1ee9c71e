package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_store_menu.xml. */
public final class LayoutStoreMenuBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvMenu;
    public final RadioGroup rgIndicator;

    private LayoutStoreMenuBinding(View rootView) {
        this.rootView = rootView;
        rvMenu = rootView.findViewById(R.id.rv_menu);
        rgIndicator = rootView.findViewById(R.id.rg_indicator);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutStoreMenuBinding bind(View rootView) {
        return new LayoutStoreMenuBinding(rootView);
    }

    public static LayoutStoreMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutStoreMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_store_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutStoreMenuBinding(root);
    }
}
