package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_bitrate.xml. */
public final class ItemBitrateBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView tvBitrate;

    private ItemBitrateBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        tvBitrate = rootView.findViewById(R.id.tv_bitrate);
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemBitrateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBitrateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bitrate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBitrateBinding bind(View rootView) {
        return new ItemBitrateBinding((android.widget.FrameLayout) rootView);
    }
}
