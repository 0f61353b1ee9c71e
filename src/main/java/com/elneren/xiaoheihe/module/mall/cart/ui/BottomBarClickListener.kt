/*
 * Calls the fragment's status() on a bottom bar click, but only while at least one item is
 * checked.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View

internal class BottomBarClickListener(val fragment: MallCartFragment) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (fragment.viewModel.checkedItems.size > 0) {
            fragment.status()
        }
    }
}
