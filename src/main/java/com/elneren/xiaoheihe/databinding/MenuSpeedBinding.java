package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_speed.xml. */
public final class MenuSpeedBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout vgSpeed;

    private MenuSpeedBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgSpeed = rootView.findViewById(R.id.vg_speed);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuSpeedBinding bind(View rootView) {
        return new MenuSpeedBinding((android.widget.LinearLayout) rootView);
    }
}
