package com.elneren.xiaoheihe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView;

/** View binding of layout/order_product.xml: one product of an order row. */
public final class OrderProductBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivGameImage;
    public final ImageView ivProductImage;
    public final TextView tvName;
    public final TextView tvSpec;
    public final TextView tvCount;
    public final MallPriceCamelView vgPrice;
    public final TextView tvCouponDesc;
    public final TextView tvSaleState;

    private OrderProductBinding(View rootView) {
        this.rootView = rootView;
        ivGameImage = rootView.findViewById(R.id.iv_game_image);
        ivProductImage = rootView.findViewById(R.id.iv_product_image);
        tvName = rootView.findViewById(R.id.tv_name);
        tvSpec = rootView.findViewById(R.id.tv_spec);
        tvCount = rootView.findViewById(R.id.tv_count);
        vgPrice = rootView.findViewById(R.id.vg_price);
        tvCouponDesc = rootView.findViewById(R.id.tv_coupon_desc);
        tvSaleState = rootView.findViewById(R.id.tv_sale_state);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OrderProductBinding bind(View rootView) {
        return new OrderProductBinding(rootView);
    }
}
