package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

/**
 * Cancel button of the take-down dialog; keeps the listing.
 */
class SellerSettingFragment$OffShelfClickListener$CancelListener implements DialogInterface.OnClickListener {
    final SellerSettingFragment$OffShelfClickListener clickListener;

    SellerSettingFragment$OffShelfClickListener$CancelListener(SellerSettingFragment$OffShelfClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
