/*
 * Opens the cart coupon dialog through MallCartUtils on each click, using the captured context.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View

class CartContextClickListener(
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View) {
        MallCartUtils.showCouponDialog(context)
    }
}
