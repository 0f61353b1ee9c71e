/*
 * Each click asks MallCartUtils to show the coupon dialog for the context held since construction.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View

class CartContextClickListenerAlt(
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View) {
        MallCartUtils.showCouponDialog(context)
    }
}
