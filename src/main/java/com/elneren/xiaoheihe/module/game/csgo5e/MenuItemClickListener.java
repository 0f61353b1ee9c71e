/*
 * Handles a tap on a menu item: it first clears the item's tip dot, then routes by the item's
 * fields. Navigation happens only when enable is "1": h5 items open a web page or a protocol link,
 * and the keys leaderboards, banned and search open their screens. Any other item shows a
 * placeholder toast.
 */
package com.elneren.xiaoheihe.module.game.csgo5e;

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

/**
 * 菜单项点击处理
 */
class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter menuAdapter;
    /**
     * tipsTime and savedTime are the values read when the row was bound; they decide whether this
     * tap needs to clear the tip.
     */
    final long tipsTime;
    final long savedTime;
    final String tipsKey;
    final ImageView tipsView;
    final AcContentMenuObj menuObj;

    MenuItemClickListener(MenuAdapter menuAdapter, long tipsTime, long savedTime, String tipsKey, ImageView tipsView, AcContentMenuObj menuObj) {
        this.menuAdapter = menuAdapter;
        this.tipsTime = tipsTime;
        this.savedTime = savedTime;
        this.tipsKey = tipsKey;
        this.tipsView = tipsView;
        this.menuObj = menuObj;
    }

    @Override
    public void onClick(View v) {
        if (tipsTime > savedTime) {
            // Saving tipsTime means later binds read a saved time equal to it, so the dot stays
            // hidden until the server sends a larger tips_time.
            PrefsUtils.putString(tipsKey, String.valueOf(tipsTime));
            tipsView.setVisibility(View.INVISIBLE);
        }
        // The type check comes first, so an enabled h5 item is treated as a link whatever its key.
        if ("1".equals(menuObj.getEnable()) && "h5".equals(menuObj.getType())) {
            // Links that start with "http" open in WebActionActivity, with the url and the item
            // text as extras; anything else goes to LinkRouter.
            if (menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(menuAdapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuObj.getContent_url());
                intent.putExtra("title", menuObj.getDesc());
                menuAdapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(menuAdapter.fragment.activity, menuObj.getContent_url());
            }
        } else if ("1".equals(menuObj.getEnable()) && "leaderboards".equals(menuObj.getKey())) {
            // 排行榜
            menuAdapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(menuAdapter.fragment.activity, "csgo5e"));
        } else if ("1".equals(menuObj.getEnable()) && "banned".equals(menuObj.getKey())) {
            // 封禁榜
            menuAdapter.fragment.activity.startActivity(CSGO5EBansActivity.getStartIntent(menuAdapter.fragment.activity));
        } else if ("1".equals(menuObj.getEnable()) && "search".equals(menuObj.getKey())) {
            // The search screen opens only when UserUtils.checkLogin passes.
            if (UserUtils.checkLogin(menuAdapter.fragment.activity)) {
                LinkRouter.buildSearch(menuAdapter.fragment.activity, 28).start();
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }
}
