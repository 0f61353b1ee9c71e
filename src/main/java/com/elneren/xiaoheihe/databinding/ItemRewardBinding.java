package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_reward.xml. */
public final class ItemRewardBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvAmount;

    private ItemRewardBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        ivIcon = rootView.findViewById(R.id.iv_icon);
        tvAmount = rootView.findViewById(R.id.tv_amount);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRewardBinding bind(View rootView) {
        return new ItemRewardBinding((android.widget.LinearLayout) rootView);
    }
}
