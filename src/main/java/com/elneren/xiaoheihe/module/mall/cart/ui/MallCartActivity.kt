package com.elneren.xiaoheihe.module.mall.cart.ui

import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.RouterPaths
import com.sankuai.waimai.router.annotation.RouterUri

/** Host of the cart's pages (FragmentFactory): route /mall/cart shows the cart, /mall/order_detail_cart a cart order. */
@RouterUri(path = [RouterPaths.MALL_CART, RouterPaths.MALL_ORDER_DETAIL_CART])
class MallCartActivity : BaseActivity() {
    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        val cart = intent.data?.path != RouterPaths.MALL_ORDER_DETAIL_CART
        mTitleBar.setTitle(getString(if (cart) R.string.shopping_cart else R.string.order_detail))
        val args = intent.extras ?: android.os.Bundle()
        intent.data?.getQueryParameter("order_id")?.let { args.putString("order_id", it) }
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val id = if (cart) FragmentID.MallCart else FragmentID.MallOrderConfirm
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, FragmentFactory.createById(id, args)).commit()
        }
    }
}
