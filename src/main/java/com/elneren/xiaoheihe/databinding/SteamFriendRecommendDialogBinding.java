package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;

/** View binding of layout/steam_friend_recommend_dialog.xml. */
public final class SteamFriendRecommendDialogBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout vgContent;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final ImageView ivClose;
    public final RecyclerView rvFriends;
    public final View vBottomMask;
    public final BottomButtonLeftItemView bottomBar;

    private SteamFriendRecommendDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        vgContent = rootView.findViewById(R.id.vg_content);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
        ivClose = rootView.findViewById(R.id.iv_close);
        rvFriends = rootView.findViewById(R.id.rv_friends);
        vBottomMask = rootView.findViewById(R.id.v_bottom_mask);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SteamFriendRecommendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.steam_friend_recommend_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SteamFriendRecommendDialogBinding((FrameLayout) root);
    }
}
