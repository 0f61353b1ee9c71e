package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_more.xml. */
public final class MenuMoreBinding {
    private final android.widget.LinearLayout rootView;
    public final android.view.View vgMask;
    public final android.widget.LinearLayout vgContent;
    public final android.widget.LinearLayout vgCollect;
    public final android.widget.ImageView ivCollect;
    public final android.widget.TextView tvCollect;
    public final android.widget.LinearLayout vgSpeed;
    public final android.widget.LinearLayout vgSpeedOptions;
    public final android.widget.LinearLayout vgBitrate;
    public final android.widget.LinearLayout vgBitrateOptions;
    public final android.widget.LinearLayout vgReport;

    private MenuMoreBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgMask = rootView.findViewById(R.id.vg_mask);
        vgContent = rootView.findViewById(R.id.vg_content);
        vgCollect = rootView.findViewById(R.id.vg_collect);
        ivCollect = rootView.findViewById(R.id.iv_collect);
        tvCollect = rootView.findViewById(R.id.tv_collect);
        vgSpeed = rootView.findViewById(R.id.vg_speed);
        vgSpeedOptions = rootView.findViewById(R.id.vg_speed_options);
        vgBitrate = rootView.findViewById(R.id.vg_bitrate);
        vgBitrateOptions = rootView.findViewById(R.id.vg_bitrate_options);
        vgReport = rootView.findViewById(R.id.vg_report);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuMoreBinding bind(View rootView) {
        return new MenuMoreBinding((android.widget.LinearLayout) rootView);
    }
}
