/*
 * Routes a tap on a store shortcut menu item. Nothing happens unless UserUtils.checkLogin passes.
 * The item's key, compared case-insensitively, then picks a fixed destination: coupons, mall
 * orders, wish list, seller signup, address or wallet. Any other key reaches the h5 case, which
 * needs enable "1", type "h5" and a content URL; everything else shows the wait toast.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.MenuObj;
import com.elneren.xiaoheihe.module.mall.BecomeSellerActivity;
import com.elneren.xiaoheihe.module.mall.MallCouponListActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter menuAdapter;
    final MenuObj menu;

    MenuItemClickListener(MenuAdapter menuAdapter, MenuObj menu) {
        this.menuAdapter = menuAdapter;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        GameStoreFragment fragment = menuAdapter.fragment;
        if (UserUtils.checkLogin(fragment.activity)) {
            if ("coupon".equalsIgnoreCase(menu.getKey())) {
                // 优惠券
                fragment.activity.startActivity(MallCouponListActivity.createIntent(fragment.activity, "from_other", "all",
                        null, null, null));
            } else if ("order".equalsIgnoreCase(menu.getKey())) {
                // 商城订单
                LinkRouter.openPath(fragment.activity, "/mall/order");
            } else if ("whishlist".equalsIgnoreCase(menu.getKey())) {
                // 愿望单
                LinkRouter.openPath(fragment.activity, "/mall/wish_list");
            } else if ("seller".equalsIgnoreCase(menu.getKey())) {
                // 成为卖家
                fragment.activity.startActivity(BecomeSellerActivity.createIntent(fragment.activity));
            } else if ("address".equalsIgnoreCase(menu.getKey())) {
                // 收货地址
                LinkRouter.build(fragment.activity, false)
                        .start();
            } else if ("wallet".equalsIgnoreCase(menu.getKey())) {
                // 钱包
                LinkRouter.openPath(fragment.activity, "/wallet");
            } else if ("1".equalsIgnoreCase(menu.getEnable()) && "h5".equalsIgnoreCase(menu.getType()) && menu.getContent_url() != null) {
                // A URL starting with "http" opens the in-app web page with the item's title and
                // pull-to-refresh on; any other string goes to LinkRouter.openProtocol.
                if (menu.getContent_url().startsWith("http")) {
                    Intent intent = new Intent(fragment.activity, WebActionActivity.class);
                    intent.putExtra("pageurl", menu.getContent_url());
                    intent.putExtra("title", menu.getDesc());
                    intent.putExtra("isPullRefresh", "true");
                    fragment.startActivity(intent);
                } else {
                    LinkRouter.openProtocol(fragment.activity, menu.getContent_url());
                }
            } else {
                // Disabled items, non-h5 types and unknown keys all end here.
                ToastUtils.show(fragment.getString(R.string.plz_wait));
            }
        }
    }
}
