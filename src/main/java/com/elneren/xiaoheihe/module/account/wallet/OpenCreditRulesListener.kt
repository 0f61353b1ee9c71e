/*
 * Click listener that opens the quota rules page in WebActionActivity, using the context obtained
 * from the wallet activity.
 */
package com.elneren.xiaoheihe.module.account.wallet

import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.module.webview.WebActionActivity

class OpenCreditRulesListener(private val activity: HBWalletActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(HBWalletActivity.getMContext(activity), WebActionActivity::class.java)
        // The rules URL goes under the "pageurl" extra, and a fixed Chinese title goes under
        // "title".
        intent.putExtra("pageurl", UrlConstants.QUOTA_RULES_URL)
        intent.putExtra("title", "额度规则")
        // The same context both builds and starts the intent.
        HBWalletActivity.getMContext(activity).startActivity(intent)
    }
}
