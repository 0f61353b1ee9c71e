package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

/**
 * Confirm button of the balance tip; closes it.
 */
class SellerSettingFragment$MaxPriceTipListener$ConfirmListener implements DialogInterface.OnClickListener {
    final SellerSettingFragment$MaxPriceTipListener clickListener;

    SellerSettingFragment$MaxPriceTipListener$ConfirmListener(SellerSettingFragment$MaxPriceTipListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
