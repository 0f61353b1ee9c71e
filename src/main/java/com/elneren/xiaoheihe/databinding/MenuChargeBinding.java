package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_charge.xml. */
public final class MenuChargeBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout vgContent;
    public final android.widget.TextView tvBalance;
    public final android.widget.ImageView ivRefresh;
    public final android.widget.TextView tvChargeCount;
    public final android.widget.ProgressBar vgLoading;
    public final android.widget.LinearLayout vgBatteryOption;
    public final android.widget.Button btnConfirm;
    public final android.widget.TextView tvHelp;
    public final android.widget.TextView tvRecord;

    private MenuChargeBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgContent = rootView.findViewById(R.id.vg_content);
        tvBalance = rootView.findViewById(R.id.tv_balance);
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        tvChargeCount = rootView.findViewById(R.id.tv_charge_count);
        vgLoading = rootView.findViewById(R.id.vg_loading);
        vgBatteryOption = rootView.findViewById(R.id.vg_battery_option);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        tvHelp = rootView.findViewById(R.id.tv_help);
        tvRecord = rootView.findViewById(R.id.tv_record);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuChargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuChargeBinding bind(View rootView) {
        return new MenuChargeBinding((android.widget.LinearLayout) rootView);
    }
}
