package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_cdkey.xml: a product's key on the cart order page, with 复制, 发送到电脑 and 激活. */
public final class ItemCdkeyBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView tvCdkey;
    public final TextView tvCopy;
    public final TextView tvSendPc;
    public final TextView tvActivate;

    private ItemCdkeyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        icon = rootView.findViewById(R.id.icon);
        tvCdkey = rootView.findViewById(R.id.tv_cdkey);
        tvCopy = rootView.findViewById(R.id.tv_copy);
        tvSendPc = rootView.findViewById(R.id.tv_send_pc);
        tvActivate = rootView.findViewById(R.id.tv_activate);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCdkeyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_cdkey, parent, false);
        if (attach && parent != null) {
            parent.addView(root);
        }
        return new ItemCdkeyBinding(root);
    }
}
