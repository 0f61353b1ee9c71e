/*
 * Click handler for the minus icon on a SKU card. While the desired count is above zero it
 * subtracts one and refreshes the label, the activity totals and the card buttons. At zero it does
 * nothing, so the count never goes negative.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;

class SubCountClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity.SkuAdapter skuAdapter;
    final MallSkuObj sku;
    final TextView countView;
    final BaseRecyclerAdapter.ViewHolder holder;

    SubCountClickListener(MallPurchaseBundleActivity.SkuAdapter skuAdapter, MallSkuObj sku, TextView countView, BaseRecyclerAdapter.ViewHolder holder) {
        this.skuAdapter = skuAdapter;
        this.sku = sku;
        this.countView = countView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (sku.getDesire_count() > 0) {
            sku.setDesire_count(sku.getDesire_count() - 1);
            countView.setText(String.valueOf(sku.getDesire_count()));
            skuAdapter.activity.updateTotalPrice();
            skuAdapter.activity.updateConfirmButtons();
            // Dropping to zero swaps the plus icon, count and minus icon back to the single add
            // text.
            skuAdapter.bindCountButtons(holder, sku);
        }
    }
}
