/*
 * Opens the order's FAQ page in WebActionActivity when the order's state description area is
 * tapped. It passes the order's faq value as the page URL and the localised FAQ string as the
 * title. bindItem attaches it only to orders whose faq is non-empty.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.MallOrderObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;

    class FaqClickListener implements android.view.View.OnClickListener {
        final MallOrderListFragment.OrderAdapter adapter;
        final MallOrderObj order;

        FaqClickListener(MallOrderListFragment.OrderAdapter adapter, MallOrderObj order) {
            this.adapter = adapter;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.fragment.activity, WebActionActivity.class);
            intent.putExtra("pageurl", order.getFaq());
            intent.putExtra("title", adapter.fragment.getString(R.string.setting_faq));
            adapter.fragment.startActivity(intent);
        }

    }
