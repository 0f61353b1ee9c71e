package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_sale_title.xml. */
public final class LayoutSaleTitleBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final View titleDivider;
    public final LinearLayout vgCountdown;
    public final TextView tvCountdown;

    private LayoutSaleTitleBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        titleDivider = rootView.findViewById(R.id.title_divider);
        vgCountdown = rootView.findViewById(R.id.vg_countdown);
        tvCountdown = rootView.findViewById(R.id.tv_countdown);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutSaleTitleBinding bind(View rootView) {
        return new LayoutSaleTitleBinding(rootView);
    }

    public static LayoutSaleTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSaleTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sale_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutSaleTitleBinding(root);
    }
}
