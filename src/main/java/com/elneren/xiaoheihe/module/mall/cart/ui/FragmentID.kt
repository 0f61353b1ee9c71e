package com.elneren.xiaoheihe.module.mall.cart.ui

/** The pages of the cart host (MallCartActivity): the cart, and a cart order's page. */
sealed class FragmentID {
    object MallCart : FragmentID()
    object MallOrderConfirm : FragmentID()
}
