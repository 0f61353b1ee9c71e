package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_express_link.xml. */
public final class ItemExpressLinkBinding {
    private final View rootView;
    public final TextView tvTime;
    public final TextView tvTitle;

    private ItemExpressLinkBinding(View rootView) {
        this.rootView = rootView;
        tvTime = rootView.findViewById(R.id.tv_time);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemExpressLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_express_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemExpressLinkBinding(root);
    }
}
