/*
 * Opens the action's url as a protocol link through LinkRouter and then logs the click with its
 * source; no type check is made first.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj

class MallUrlOpenClickListener(
    private val context: Context,
    private val product: MallProductActionObj,
    private val source: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        LinkRouter.openProtocol(context, product.url)
        MallCartUtils.logEvent("/mall/order_detail/active", source)
    }

}
