/*
 * Makes a clickable, colored span that opens the user agreement in the app's web activity. The
 * page gets a fixed title and the URL from Constants.USER_AGREEMENT_URL.
 */
package com.elneren.xiaoheihe.router.protocol

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.view.ColorClickableSpan
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.elneren.xiaoheihe.config.Constants

class UserAgreementSpan(
    private val context: Context,
    color: Int
) : ColorClickableSpan(color) {

    override fun onClick(view: View) {
        val intent = WebJsUtils.getWebActivityIntent(context)
        intent.putExtra("title", "用户协议")
        intent.putExtra("pageurl", Constants.USER_AGREEMENT_URL)
        // The activity is started with the span's own context, not the clicked view's.
        com.elneren.xiaoheihe.utils.ResourceUtils.startActivity(context, intent)
    }
}
