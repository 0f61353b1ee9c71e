/*
 * Handles the result of the balance dialog opened by PurchaseCheckCallback.onSuccess, reusing that
 * owner's web view and context. On success it runs the page callback script built from the custom
 * params. On failure it opens MyHriceActivity, passing that step as a Runnable to
 * WebUtils.requireCertification when the current user is not certificated.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.elneren.xiaoheihe.module.account.MyHriceActivity;

class PurchaseCertifyCallback implements WebUtils.BinaryAction<Object> {

    final PurchaseCheckCallback owner;
    final String customParams;

    PurchaseCertifyCallback(final PurchaseCheckCallback owner, final String customParams) {
        this.owner = owner;
        this.customParams = customParams;
    }

    @Override
    public void onSuccess(Object o) {
        // Nothing is sent back when the owner has no web view.
        if (owner.view != null) {
            owner.view.loadUrl("javascript:" + WebUtils.buildCallbackScript(false, customParams));
        }
    }

    @Override
    public void onFailure(Object o) {
        if (!UserUtils.getUser().isCertificated()) {
            final Context newContext = owner.context;
            WebUtils.requireCertification(newContext, owner.view, new Runnable() {
                @Override
                public void run() {
                    CommonUtils.startActivity(newContext, MyHriceActivity.newIntent(newContext));
                }
            }, true);
        } else {
            CommonUtils.startActivity(owner.context, MyHriceActivity.newIntent(owner.context));
        }
    }
}
