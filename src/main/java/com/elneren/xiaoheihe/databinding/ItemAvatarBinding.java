package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_avatar.xml. */
public final class ItemAvatarBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.ImageView ivAvatar;

    private ItemAvatarBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAvatarBinding bind(View rootView) {
        return new ItemAvatarBinding((android.widget.FrameLayout) rootView);
    }
}
