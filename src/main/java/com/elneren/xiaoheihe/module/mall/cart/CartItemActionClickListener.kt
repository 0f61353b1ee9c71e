/*
 * Passes the held context and cart item to MallCartUtils.handleCartItemAction on every click; the
 * clicked view itself is ignored.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.bean.mall.cart.CartItemObj

class CartItemActionClickListener(
    private val context: Context,
    private val item: CartItemObj,
) : View.OnClickListener {
    override fun onClick(v: View) {
        MallCartUtils.handleCartItemAction(context, item)
    }
}
