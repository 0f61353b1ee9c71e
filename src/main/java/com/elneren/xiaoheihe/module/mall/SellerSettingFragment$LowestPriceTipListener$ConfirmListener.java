package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

/**
 * Confirm button of the lowest price tip; closes it.
 */
class SellerSettingFragment$LowestPriceTipListener$ConfirmListener implements DialogInterface.OnClickListener {
    final SellerSettingFragment$LowestPriceTipListener clickListener;

    SellerSettingFragment$LowestPriceTipListener$ConfirmListener(SellerSettingFragment$LowestPriceTipListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
