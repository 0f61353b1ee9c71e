package com.elneren.xiaoheihe.module.mall.cart

/** A cart row's check box: checked, not checked, or disabled (the item can't be bought now). */
enum class CartItemCheckState {
    CHECKED, UNCHECKED, DISABLE
}
