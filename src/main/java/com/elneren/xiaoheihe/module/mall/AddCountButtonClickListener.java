/*
 * Click handler for the plus icon on a SKU card. Below the SKU's max count it adds one to the
 * desired count and refreshes the card and the activity totals. At the limit it only shows a toast
 * naming the max count.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.mall.MallSkuObj;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class AddCountButtonClickListener implements View.OnClickListener {
    final MallPurchaseBundleActivity.SkuAdapter skuAdapter;
    final MallSkuObj sku;
    final TextView countView;
    final BaseRecyclerAdapter.ViewHolder holder;

    AddCountButtonClickListener(MallPurchaseBundleActivity.SkuAdapter skuAdapter, MallSkuObj sku, TextView countView, BaseRecyclerAdapter.ViewHolder holder) {
        this.skuAdapter = skuAdapter;
        this.sku = sku;
        this.countView = countView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The max count arrives as a string and is parsed on each click, so reaching it blocks
        // further increments.
        if (sku.getDesire_count() < NumberUtils.parseInt(sku.getMax_count())) {
            sku.setDesire_count(sku.getDesire_count() + 1);
            countView.setText(String.valueOf(sku.getDesire_count()));
            // The total must be recomputed first, since the confirm button label reads the
            // totalPrice this call sets.
            skuAdapter.activity.updateTotalPrice();
            skuAdapter.activity.updateConfirmButtons();
            skuAdapter.bindCountButtons(holder, sku);
        } else {
            ToastUtils.show(String.format(skuAdapter.activity.getString(R.string.choose_cnt_limit_format), sku.getMax_count()));
        }
    }
}
