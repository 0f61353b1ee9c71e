/*
 * Decides what a purchase action does, based on whether the trade purchase exam has been passed.
 * The pass flag is read from DownloadCache. If it is not "1", the user is sent to the "purchase"
 * trade action; if it is, an inventory dialog for the protocol's pcs_id value is shown.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import com.elneren.hbcache.DownloadCache
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.trade.TradePurchaseInventoryDialogFragment
import com.elneren.xiaoheihe.module.trade.startTradeAction
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PurchaseExamCallback(
    private val context: Context,
    private val webProtocolObj: WebProtocolObj,
) : WebJsUtils.ProtocolActionListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 58655, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Only the exact string "1" counts as passed; a missing entry or any other value takes the
        // first branch.
        if ("1" != DownloadCache.get("trade_purchase_exam_pass")) {
            // 未通过考试
            (context as BaseActivity).startTradeAction("purchase")
        } else {
            // The first branch casts context to BaseActivity without checking, so context must be
            // one there; this branch checks instead and does nothing otherwise.
            if (context is BaseActivity) {
                // Without a pcs_id no dialog is created, and nothing is shown.
                val dialog =
                    webProtocolObj.valueOf("pcs_id")?.let { TradePurchaseInventoryDialogFragment.newInstance(it) }
                dialog?.show(context.getSupportFragmentManager(), "tag_inventory_fragment")
            }
        }
    }
}
