package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_danmaku_bottom_options.xml. */
public final class LayoutDanmakuBottomOptionsBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvSetting;
    public final android.widget.TextView tvGoPrevious;

    private LayoutDanmakuBottomOptionsBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        tvSetting = rootView.findViewById(R.id.tv_setting);
        tvGoPrevious = rootView.findViewById(R.id.tv_go_previous);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutDanmakuBottomOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDanmakuBottomOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_danmaku_bottom_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDanmakuBottomOptionsBinding bind(View rootView) {
        return new LayoutDanmakuBottomOptionsBinding((android.widget.LinearLayout) rootView);
    }
}
