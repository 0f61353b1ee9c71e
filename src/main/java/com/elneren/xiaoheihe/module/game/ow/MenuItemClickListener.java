/*
 * Handles a tap on one menu cell built by MenuItemAdapter. It first marks the tips time captured
 * at bind time as read and hides the marker, then routes by the menu's fields. Disabled items and
 * unknown keys show a coming-soon toast, h5 items open either a web page or an in-app protocol
 * link, and the leaderboards and search keys open their own screens.
 */
package com.elneren.xiaoheihe.module.game.ow;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class MenuItemClickListener implements View.OnClickListener {

    final MenuItemAdapter parent;
    /**
     * These values are captured when the cell is bound and are not reread from preferences on
     * click; each bind creates a new listener with fresh values.
     */
    final long tipsTime;
    final long lastReadTime;
    final String tipsKey;
    final ImageView tipsView;
    final AcContentMenuObj menu;

    MenuItemClickListener(MenuItemAdapter parent, long tipsTime, long lastReadTime,
                          String tipsKey, ImageView tipsView, AcContentMenuObj menu) {
        this.parent = parent;
        this.tipsTime = tipsTime;
        this.lastReadTime = lastReadTime;
        this.tipsKey = tipsKey;
        this.tipsView = tipsView;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
                // 记录该按钮tips阅读时间
                if (tipsTime > lastReadTime) {
                    PrefsUtils.putString(tipsKey, String.valueOf(tipsTime));
                    tipsView.setVisibility(View.INVISIBLE);
                }

                // 点击事件处理
                if ("1".equals(menu.getEnable())) {
                    if ("h5".equals(menu.getType())) {
                        // URLs starting with http, which includes https, open in WebActionActivity
                        // with the menu description as title; anything else goes to LinkRouter as
                        // a protocol link.
                        if (menu.getContent_url().startsWith("http")) {
                            Intent intent = new Intent(parent.fragment.requireContext(), WebActionActivity.class);
                            intent.putExtra("pageurl", menu.getContent_url());
                            intent.putExtra("title", menu.getDesc());
                            parent.fragment.openActivity(intent);
                        } else {
                            LinkRouter.openProtocol(parent.fragment.activity, menu.getContent_url());
                        }
                    } else if ("leaderboards".equals(menu.getKey())) {
                        parent.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(parent.fragment.activity, "ow"));
                    } else if ("search".equals(menu.getKey())) {
                        if (UserUtils.checkLogin(parent.fragment.activity)) {
                            // Runs only when checkLogin returns true. 13 is the search page
                            // type of Overwatch players.
                            LinkRouter.buildSearch(parent.fragment.activity, 13).start();
                        }
                    } else {

                        ToastUtils.show("敬请期待");

                    }
                } else {

                    ToastUtils.show("敬请期待");

                }
    }
}
