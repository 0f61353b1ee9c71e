/*
 * Supplies two order-list pages: index 0 gets a list built with false and the purchase orders
 * title; any other index gets one built with true and the sale orders title.
 */
package com.elneren.xiaoheihe.module.trade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TradeOrderPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(i: Int): Fragment {
        return if (i == 0) {
            TradeOrderListFragment.newInstance( false)
        } else {
            TradeOrderListFragment.newInstance( true)
        }
    }

    /**
     * Matches the two branches in getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            "购买订单"
        } else {
            "出售订单"
        }
    }
}
