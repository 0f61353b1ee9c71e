package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_speed.xml. */
public final class ItemSpeedBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.TextView tvSpeed;

    private ItemSpeedBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        tvSpeed = rootView.findViewById(R.id.tv_speed);
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSpeedBinding bind(View rootView) {
        return new ItemSpeedBinding((android.widget.FrameLayout) rootView);
    }
}
