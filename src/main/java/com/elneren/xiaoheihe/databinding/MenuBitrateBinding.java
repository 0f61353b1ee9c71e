package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_bitrate.xml. */
public final class MenuBitrateBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout vgBitrate;

    private MenuBitrateBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgBitrate = rootView.findViewById(R.id.vg_bitrate);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuBitrateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuBitrateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_bitrate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuBitrateBinding bind(View rootView) {
        return new MenuBitrateBinding((android.widget.LinearLayout) rootView);
    }
}
