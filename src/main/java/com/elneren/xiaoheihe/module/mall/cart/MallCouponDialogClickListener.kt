/*
 * Each click starts the route built by Router.forContext for the captured context, with nothing
 * further configured here.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.content.Context
import android.view.View
import com.elneren.xiaoheihe.base.router.Router

class MallCouponDialogClickListener(
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View) {
        Router.forContext(context).start()
    }
}
