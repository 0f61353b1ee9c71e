package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_reward.xml. */
public final class MenuRewardBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout vgContent;
    public final android.widget.TextView tabHri;
    public final android.widget.LinearLayout vgRewardBad;
    public final android.widget.TextView rewardHelp;
    public final android.widget.TextView btnRewardCancel;
    public final android.widget.TextView btnReward;

    private MenuRewardBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgContent = rootView.findViewById(R.id.vg_content);
        tabHri = rootView.findViewById(R.id.tab_hri);
        vgRewardBad = rootView.findViewById(R.id.vg_reward_bad);
        rewardHelp = rootView.findViewById(R.id.reward_help);
        btnRewardCancel = rootView.findViewById(R.id.btn_reward_cancel);
        btnReward = rootView.findViewById(R.id.btn_reward);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuRewardBinding bind(View rootView) {
        return new MenuRewardBinding((android.widget.LinearLayout) rootView);
    }
}
