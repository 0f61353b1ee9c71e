/*
 * First step of a purchase started from a web page protocol; it holds the protocol, context, web
 * view and item id that the follow-up callbacks read through their owner field. Success shows the
 * balance dialog with a PurchaseCertifyCallback, and failure shows the purchase confirmation with
 * a PurchaseResultCallback.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.bean.account.BalanceCheckResultObj;
import com.tencent.smtt.sdk.WebView;

final class PurchaseCheckCallback implements WebUtils.BinaryAction<BalanceCheckResultObj> {

    final WebProtocolObj protocol;
    final Context context;
    final WebView view;
    final String itemId;

    PurchaseCheckCallback(final WebProtocolObj protocol, final Context context, final WebView view,
                          final String itemId) {
        this.protocol = protocol;
        this.context = context;
        this.view = view;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(BalanceCheckResultObj o) {
        String customParams = protocol.valueOf("hrice_custom_params");
        WebUtils.showBalanceDialog(context, o, new PurchaseCertifyCallback(this, customParams));
    }

    @Override
    public void onFailure(BalanceCheckResultObj o) {
        String customParams = protocol.valueOf("hrice_custom_params");
        // The parsed copy goes to purchaseWithParams, and the raw text is kept for the callback
        // script; Gson gives null params when the value is missing.
        JsonObject params = JsonUtils.fromJson(customParams, JsonObject.class);
        WebUtils.showPurchaseConfirm(context, o, "\u8d2d\u4e70", false, new PurchaseResultCallback(this, o, params, customParams));
    }
}
