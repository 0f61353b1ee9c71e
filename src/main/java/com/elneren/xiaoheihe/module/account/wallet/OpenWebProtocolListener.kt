/*
 * Click listener that wraps the wallet protocol URL as an open-window web protocol and passes it,
 * with the wallet activity's context, to the shared web protocol handler.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.view.View
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.utils.UrlUtils

class OpenWebProtocolListener(private val activity: HBWalletActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        UrlUtils.webProtocolHandler.process(HBWalletActivity.getMContext(activity), null, UrlUtils.getOpenWindowWebProtocol(UrlConstants.WALLET_PROTOCOL_URL, null, true, false, true), null)
    }
}
