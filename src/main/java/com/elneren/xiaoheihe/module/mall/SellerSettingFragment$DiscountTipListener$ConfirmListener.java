package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

/**
 * Confirm button of the discount tip; closes it.
 */
class SellerSettingFragment$DiscountTipListener$ConfirmListener implements DialogInterface.OnClickListener {
    final SellerSettingFragment$DiscountTipListener clickListener;

    SellerSettingFragment$DiscountTipListener$ConfirmListener(SellerSettingFragment$DiscountTipListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
