/*
 * Maps a tap in the order popup menu to an action. Position 0 asks the fragment to show its
 * cancel-order confirm dialog, and position 1 opens the feedback path in the fragment's activity.
 */
package com.elneren.xiaoheihe.module.mall.cart.ui

import android.view.View
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.view.popupmenu.HbPopupMenu

    class PopupMenuItemListener(private val fragment: MallCartOrderDetailFragment) :
        HbPopupMenu.PopupListListener {
        override fun onPopupListClick(view: View?, position: Int) {
            // Positions follow the label order built in PopupMenuClickListener.showOrderMenu. Any
            // other position does nothing.
            if (position == 0) {
                MallCartOrderDetailFragment.invokeShowCancelOrderConfirmDialog(fragment)
            } else if (position == 1) {
                LinkRouter.openPath(MallCartOrderDetailFragment.getActivity(fragment), "/setting/feedback")
            }
        }

        override fun showPopupList(v: View?, contentView: View?): Boolean {
            return true
        }
    }
