/*
 * Click handler for the add text that a SKU card shows while its count is zero. Below the max
 * count it adds one and refreshes the card and the activity totals; at the limit it only toasts
 * the max count.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class AddCountTextClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity.SkuAdapter skuAdapter;
    final MallSkuObj sku;
    final TextView countView;
    final BaseRecyclerAdapter.ViewHolder holder;

    AddCountTextClickListener(MallPurchaseBundleActivity.SkuAdapter skuAdapter, MallSkuObj sku, TextView countView, BaseRecyclerAdapter.ViewHolder holder) {
        this.skuAdapter = skuAdapter;
        this.sku = sku;
        this.countView = countView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (sku.getDesire_count() < NumberUtils.parseInt(sku.getMax_count())) {
            sku.setDesire_count(sku.getDesire_count() + 1);
            countView.setText(String.valueOf(sku.getDesire_count()));
            // Runs before updateConfirmButtons because that method's label reads the recomputed
            // totalPrice.
            skuAdapter.activity.updateTotalPrice();
            skuAdapter.activity.updateConfirmButtons();
            // Going from 0 to 1 hides this add text and shows the plus icon, count and minus icon.
            skuAdapter.bindCountButtons(holder, sku);
        } else {
            ToastUtils.show(String.format(skuAdapter.activity.getString(R.string.choose_cnt_limit_format), sku.getMax_count()));
        }
    }
}
