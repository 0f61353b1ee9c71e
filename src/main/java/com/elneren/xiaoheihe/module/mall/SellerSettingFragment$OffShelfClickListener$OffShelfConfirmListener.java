/*
 * Confirm-button handler for the off-shelf dialog: it asks the owning fragment to start the
 * off-shelf request, then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.DialogInterface;

class SellerSettingFragment$OffShelfClickListener$OffShelfConfirmListener implements DialogInterface.OnClickListener {
    final SellerSettingFragment$OffShelfClickListener clickListener;

    SellerSettingFragment$OffShelfClickListener$OffShelfConfirmListener(SellerSettingFragment$OffShelfClickListener sellerSettingFragment$OffShelfClickListener) {
        this.clickListener = sellerSettingFragment$OffShelfClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request is started before dismissing; its result arrives later through offShelf's
        // observer.
        this.clickListener.fragment.offShelf();
        dialog.dismiss();
    }
}
