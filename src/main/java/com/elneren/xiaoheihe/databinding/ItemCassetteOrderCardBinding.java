package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_cassette_order_card.xml (the cartridge of a trade-in order). */
public final class ItemCassetteOrderCardBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivImage;
    public final TextView tvName;
    public final TextView tvAmount;
    public final com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView tvPrice;

    private ItemCassetteOrderCardBinding(View rootView) {
        this.rootView = rootView;
        ivImage = rootView.findViewById(R.id.iv_image);
        tvName = rootView.findViewById(R.id.tv_name);
        tvAmount = rootView.findViewById(R.id.tv_amount);
        tvPrice = rootView.findViewById(R.id.tv_price);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemCassetteOrderCardBinding bind(View rootView) {
        return new ItemCassetteOrderCardBinding(rootView);
    }

    public static ItemCassetteOrderCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCassetteOrderCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cassette_order_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCassetteOrderCardBinding(root);
    }
}
