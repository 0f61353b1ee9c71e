/*
 * Colored clickable text span that opens MallAgreementActivity with a fixed agreement title when
 * tapped.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.hbcustomview.spans.ClickableColorSpan
import com.elneren.xiaoheihe.module.mall.MallAgreementActivity

class MallAgreementSpan(
    private val context: Context?,
    color: Int,
) : ClickableColorSpan(color) {
    /**
     * With a null context, the tap does nothing instead of failing.
     */
    override fun onClick(widget: View) {
        context?.let {
            it.startActivity(MallAgreementActivity.newIntent(it, "《示例商城购买协议》", false))
        }
    }

}
