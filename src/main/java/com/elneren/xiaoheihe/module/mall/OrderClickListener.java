/*
 * Opens the detail screen for a tapped order row, choosing the first case that matches. An order
 * with cat "game" opens the game store order detail. Otherwise, order_src "cart" opens the cart
 * order detail, and any other order opens the general order detail. Each screen receives the order
 * id, and the listener reaches the activity through the adapter's fragment.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.mall.MallOrderObj;
import com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity;

    class OrderClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment.OrderAdapter adapter;
        final MallOrderObj order;

        OrderClickListener(MallOrderListFragment.OrderAdapter adapter, MallOrderObj order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            if ("game".equals(order.getCat())) {
                adapter.fragment.startActivity(GameStoreOrderDetailActivity.newIntent(adapter.fragment.activity, order.getOrder_id()));
            } else if ("cart".equals(order.getOrder_src())) {
                LinkRouter.toCartOrderDetail(adapter.fragment.activity, order.getOrder_id()).start();
            } else {
                LinkRouter.toOrderDetail(adapter.fragment.activity, order.getOrder_id(), true).start();
            }
        }

    }
