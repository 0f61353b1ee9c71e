/*
 * Click handler for one menu item. It first clears the new-tip badge by saving the item's tip
 * time, then acts on the item's fields. Enabled h5 items open a web page when the URL starts with
 * "http" and otherwise go through the link router. Enabled items keyed leaderboards, search or
 * follow open their screens, and search first requires a login check. Any other item, including
 * every disabled one, shows a coming-soon toast.
 */
package com.elneren.xiaoheihe.module.game.aco;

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
    final MenuAdapter adapter;
    final long tipsTime;
    final long readTime;
    final String tipsKey;
    final ImageView tipsView;
    final AcContentMenuObj menuObj;

    MenuItemClickListener(MenuAdapter adapter, long tipsTime, long readTime, String tipsKey, ImageView tipsView, AcContentMenuObj menuObj) {
        this.adapter = adapter;
        this.tipsTime = tipsTime;
        this.readTime = readTime;
        this.tipsKey = tipsKey;
        this.tipsView = tipsView;
        this.menuObj = menuObj;
    }
    @Override
    public void onClick(View v) {
        // Compares the times captured at bind time; once the tip time is saved, the next bind
        // reads it back and keeps the badge hidden.
        if (tipsTime > readTime) {
            PrefsUtils.putString(tipsKey, String.valueOf(tipsTime));
            tipsView.setVisibility(View.INVISIBLE);
        }
        // The h5 type check comes before the key checks, so an enabled h5 item never reaches the
        // leaderboards, search or follow branches.
        if ("1".equals(menuObj.getEnable()) && "h5".equals(menuObj.getType())) {
            if (menuObj.getContent_url().startsWith("http")) {
                Intent intent = new Intent(adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuObj.getContent_url());
                intent.putExtra("title", menuObj.getDesc());
                adapter.fragment.launchIntent(intent);
            } else {
                LinkRouter.openProtocol(adapter.fragment.activity, menuObj.getContent_url());
            }
        } else if ("1".equals(menuObj.getEnable()) && "leaderboards".equals(menuObj.getKey())) {
            // Unlike the h5 branch, this starts the activity directly instead of going through the
            // fragment's launchIntent.
            adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(adapter.fragment.activity, "aco"));
        } else if ("1".equals(menuObj.getEnable()) && "search".equals(menuObj.getKey())) {
            // If the login check fails, nothing else happens on this click.
            if (UserUtils.checkLogin(adapter.fragment.activity)) {
                LinkRouter.buildSearch(adapter.fragment.activity, 23).start();
            }
        } else if ("1".equals(menuObj.getEnable()) && "follow".equals(menuObj.getKey())) {
            // The follow list receives the selected season, or null when no season is selected.
            adapter.fragment.activity.startActivity(ACOFollowListActivity.newIntent(adapter.fragment.activity, adapter.fragment.selectedSeason != null ? adapter.fragment.selectedSeason.getSeason() : null));
        } else {
            ToastUtils.show("敬请期待");
        }
    }
}
