/*
 * Runs when the purchase protocol action fires. A user who has not passed the trade purchase exam
 * is sent to the exam first; otherwise the purchase registration screen opens for the protocol's
 * spu_id.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.hbcache.DownloadCache
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.trade.TradePurchaseRegisterActivity
import com.elneren.xiaoheihe.module.trade.showTradeExam
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class PurchaseActionCallback(private val context: Context, private val protocolObj: WebProtocolObj) : WebJsUtils.ProtocolActionListener {
    override fun onAction() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58654, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }

        // Only the exact cached string "1" counts as passed, so a missing value or any other
        // string shows the exam; that path also requires the context to be a BaseActivity.
        if ("1" != DownloadCache.getString("trade_purchase_exam_pass")) {
            showTradeExam(context as BaseActivity, "purchase")
        } else {
            AppStrings.startActivity(context, TradePurchaseRegisterActivity.newIntent(context, protocolObj.valueOf("spu_id")))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
