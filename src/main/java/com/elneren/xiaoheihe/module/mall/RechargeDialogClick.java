/*
 * Action of the profit row: opens the wallet screen through LinkRouter with argument 2, then
 * closes the pay dialog held by the owning PayExtraInfoCallback if it is still showing.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

class RechargeDialogClick implements View.OnClickListener {

    final PayExtraInfoCallback owner;

    RechargeDialogClick(PayExtraInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.toWallet(owner.activity, 2).start();
        if (owner.contentDialog != null && owner.contentDialog.isShowing()) {
            owner.contentDialog.dismiss();
        }
    }
}
