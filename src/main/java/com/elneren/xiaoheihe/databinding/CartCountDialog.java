package com.elneren.xiaoheihe.databinding;

import android.view.View;

import com.elneren.xiaoheihe.R;

/** View binding of layout/cart_count_dialog.xml: a cart row's count with its − and + buttons. */
public final class CartCountDialog {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView tvSub;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvAdd;

    private CartCountDialog(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        tvSub = rootView.findViewById(R.id.tv_sub);
        tvCount = rootView.findViewById(R.id.tv_count);
        tvAdd = rootView.findViewById(R.id.tv_add);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CartCountDialog bind(View rootView) {
        return new CartCountDialog((android.widget.LinearLayout) rootView);
    }
}
