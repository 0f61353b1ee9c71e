/*
 * Opens the protocol carried by an order's action button through LinkRouter when the button is
 * tapped; bindButtons creates one instance for each button.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;

    class ProtocolClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment.OrderAdapter adapter;
        final KeyDescObj item;

        ProtocolClickListener(MallOrderListFragment.OrderAdapter adapter, KeyDescObj item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            LinkRouter.openProtocol(adapter.fragment.activity, item.getProtocol());
        }

    }
