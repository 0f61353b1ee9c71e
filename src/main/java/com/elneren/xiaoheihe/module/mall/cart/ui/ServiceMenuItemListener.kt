/*
 * Turns a tap in the service popup menu into navigation, either to the feedback path or through
 * MallCartOrderDetailFragment.invokeGoReturnWebPage for the held fragment.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.popupmenu.HbPopupMenu

    class ServiceMenuItemListener(private val fragment: MallCartOrderDetailFragment) :
        HbPopupMenu.PopupListListener {
        override fun onPopupListClick(view: View?, position: Int) {
            // Positions mirror the label list in ServiceMenuClickListener.showServiceMenu. Any
            // position other than 0 or 1 is ignored.
            if (position == 0) {
                // 帮助中心
                LinkRouter.openPath(MallCartOrderDetailFragment.getActivity(fragment), "/setting/feedback")
            } else if (position == 1) {
                // 售后
                MallCartOrderDetailFragment.invokeGoReturnWebPage(fragment)
            }
        }

        override fun showPopupList(v: View?, contentView: View?): Boolean {
            return true
        }
    }
