package com.elneren.xiaoheihe.module.trade

import android.view.View

// Click handler of the inventory's empty view: switches the trade center to page 4.
class EmptyViewClickListener internal constructor(private val fragment: ItemInventoryFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any other host context ignores the click, so the cast cannot fail.
        if (fragment.mContext is ItemTradeCenterActivity) {
            (fragment.mContext as ItemTradeCenterActivity).switchPage(4)
        }
    }
}
