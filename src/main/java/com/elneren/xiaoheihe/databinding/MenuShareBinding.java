package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_share.xml. */
public final class MenuShareBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView finalXianliao;
    public final android.widget.TextView finalFriend;
    public final android.widget.TextView finalMoment;
    public final android.widget.TextView finalWxFriend;
    public final android.widget.TextView finalWxCircle;
    public final android.widget.TextView finalWeibo;
    public final android.widget.TextView finalCopyAddress;

    private MenuShareBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        finalXianliao = rootView.findViewById(R.id.final_xianliao);
        finalFriend = rootView.findViewById(R.id.final_friend);
        finalMoment = rootView.findViewById(R.id.final_moment);
        finalWxFriend = rootView.findViewById(R.id.final_wx_friend);
        finalWxCircle = rootView.findViewById(R.id.final_wx_circle);
        finalWeibo = rootView.findViewById(R.id.final_weibo);
        finalCopyAddress = rootView.findViewById(R.id.final_copy_address);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuShareBinding bind(View rootView) {
        return new MenuShareBinding((android.widget.LinearLayout) rootView);
    }
}
