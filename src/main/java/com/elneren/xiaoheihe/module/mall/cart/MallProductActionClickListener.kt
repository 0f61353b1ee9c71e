/*
 * Order action click handler: type protocol opens the action's url, cdkey_coupon starts the Router
 * for the context, and any other type opens nothing.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj

class MallProductActionClickListener(
    private val product: MallProductActionObj,
    private val context: Context,
    private val source: String,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (product.type) {
            "protocol" -> Router.openUrl(context, product.url)
            "cdkey_coupon" -> Router.forContext(context).start()
        }
        // The click is reported with its source for every type, unmatched ones included.
        MallCartUtils.reportActiveClick("/mall/order_detail/active", source)
    }
}
