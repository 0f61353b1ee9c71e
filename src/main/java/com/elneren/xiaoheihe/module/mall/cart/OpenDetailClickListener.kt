/*
 * Click handler for products with a cdkey that routes by type: cdkey_coupon opens the coupon route
 * and protocol opens the product url.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.View
import com.elneren.hbcommon.component.MoreButton
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj

class OpenDetailClickListener(private val product: MallProductActionObj, private val button: MoreButton, private val source: String) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!product.cdkey.isNullOrEmpty()) {
            when (product.type) {
                "cdkey_coupon" -> Router.getCouponRoute(button.context).show()
                "protocol" -> Router.openUrl(button.context, product.url)
            }
            // Logged for any non-empty cdkey, including types that neither branch matches.
            MallCartUtils.logEvent("/mall/order_detail/active", source)
        }
    }
}
