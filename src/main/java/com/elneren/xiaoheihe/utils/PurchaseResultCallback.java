/*
 * Handles the outcome of the purchase confirmation shown by PurchaseCheckCallback.onFailure and
 * sends the result back to the page in its owner's web view.
 */
package com.elneren.xiaoheihe.utils;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj;

class PurchaseResultCallback implements WebUtils.BinaryAction<Object> {

    final PurchaseCheckCallback owner;
    final JsonObject params;
    final String customParams;
    final BalanceCheckResultObj balance;

    PurchaseResultCallback(final PurchaseCheckCallback owner, final BalanceCheckResultObj balance, final JsonObject params,
                           final String customParams) {
        this.owner = owner;
        this.balance = balance;
        this.params = params;
        this.customParams = customParams;
    }

    @Override
    public void onSuccess(Object o) {
        if (owner.view != null) {
            owner.view.loadUrl("javascript:" + WebUtils.buildCallbackScript(false, customParams));
        }
    }

    @Override
    public void onFailure(Object o) {
        if (owner.view != null) {
            // With a non-empty item id the purchase proceeds with the parsed params, while an
            // empty id only reports back to the page with the flag set to true. itemId must not be
            // null, since equals is called on it.
            if (!owner.itemId.equals("")) {
                WebUtils.purchaseWithParams(owner.context, balance, owner.itemId, params, owner.view);
            } else {
                owner.view.loadUrl("javascript:" + WebUtils.buildCallbackScript(true, customParams));
            }
        }
    }
}
