/*
 * Maps each cart id string to itself, unchanged, as a CharSequence.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

internal object CartIdMapper : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return it
    }
}
