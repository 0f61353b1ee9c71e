/*
 * Runs when the buy-now web dialog confirms: if the owning fragment is still active, it asks a
 * CartDialogFactory parent to refresh its cart and then dismisses the purchase dialog.
 */
package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.UrlUtils;

class BuyNowCallback implements UrlUtils.WebDialogCallback {
    
    final BuyNowClickListener listener;
    
    BuyNowCallback(BuyNowClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onConfirm() {
        if (!listener.owner.isActive()) {
            return;
        }
        // A parent of any other type is skipped, but the dialog is still dismissed.
        if (listener.owner.getParentFragment() instanceof CartDialogFactory) {
            CartDialogFactory dlg = (CartDialogFactory) listener.owner.getParentFragment();
            dlg.refreshCart();
        }
        listener.owner.dismissDialog();
    }
}
