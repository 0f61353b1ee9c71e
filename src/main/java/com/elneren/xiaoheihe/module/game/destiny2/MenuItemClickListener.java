/*
 * Handles a menu entry tap. It first clears the entry's tips dot, then routes by the entry's
 * fields: enabled "h5" entries open a web page or an app protocol link, enabled leaderboards and
 * search entries open those screens, and anything else shows a placeholder toast.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter menuAdapter;
    final long tipsTime;
    final long seenTime;
    final String tipsKey;
    final ImageView tipsView;
    final ApexContentMenuObj menuItem;

    MenuItemClickListener(MenuAdapter menuAdapter, long tipsTime, long seenTime, String tipsKey, ImageView tipsView, ApexContentMenuObj menuItem) {
        this.menuAdapter = menuAdapter;
        this.tipsTime = tipsTime;
        this.seenTime = seenTime;
        this.tipsKey = tipsKey;
        this.tipsView = tipsView;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // Both times are captured at bind time. Storing tipsTime makes the stored value equal to
        // it, so the dot stays hidden on later binds until a newer tips time arrives.
        if (tipsTime > seenTime) {
            PrefsUtils.putString(tipsKey, String.valueOf(tipsTime));
            tipsView.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(menuItem.getEnable()) && "h5".equals(menuItem.getType())) {
            // Links starting with "http" open in the in-app web page with the entry's description
            // as the title. Any other link goes to LinkRouter as an app protocol.
            if (menuItem.getContent_url().startsWith("http")) {
                Intent intent = new Intent(menuAdapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuItem.getContent_url());
                intent.putExtra("title", menuItem.getDesc());
                menuAdapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(menuAdapter.fragment.activity, menuItem.getContent_url());
            }
        } else if ("1".equals(menuItem.getEnable()) && "leaderboards".equals(menuItem.getKey())) {
            menuAdapter.fragment.startActivity(PlayerLeaderboardsActivity.getStartIntent(menuAdapter.fragment.activity, "destiny2"));
        } else if ("1".equals(menuItem.getEnable()) && "search".equals(menuItem.getKey())) {
            // Search opens only when checkLogin returns true.
            if (UserUtils.checkLogin(menuAdapter.fragment.activity)) {
                LinkRouter.buildSearch(menuAdapter.fragment.activity, 16).start();
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }
}
