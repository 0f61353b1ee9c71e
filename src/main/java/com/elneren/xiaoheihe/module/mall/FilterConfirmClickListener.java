/*
 * Handles the filter popup's confirm button. Panel selections are copied into the applied filters
 * only when they differ from them. The popup then closes, and ORDER_LIST_UPDATED is broadcast so
 * the fragment reloads from the first page.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Intent;
import android.view.View;

    class FilterConfirmClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment fragment;

        FilterConfirmClickListener(MallOrderListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.hasFilterChanged()) {
                fragment.syncFilterState(false); // 把选中的筛选条件同步到保存区
            }
            fragment.dismissFilterPopup();
            // 通知列表重新拉取订单
            fragment.activity.sendBroadcast(new Intent("com.elneren.xiaoheihe.ORDER_LIST_UPDATED"));
        }

    }
