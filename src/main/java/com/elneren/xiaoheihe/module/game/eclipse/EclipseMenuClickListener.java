/*
 * Handles a tap on a menu entry: it first clears the badge and saves the entry's tips time, then
 * routes by the entry's enable flag, type and key. Enabled h5 entries open http links in
 * WebActionActivity and other links through LinkRouter; enabled leaderboards and search keys open
 * their pages; anything else shows a fixed toast.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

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

class EclipseMenuClickListener implements View.OnClickListener {
    EclipseMenuClickListener(EclipseMenuAdapter adapter, long tipsTime, long lastTipsTime, String lastTipsTimeKey, ImageView ivTips, AcContentMenuObj acContentMenuObj) {
        this.adapter = adapter;
        this.tipsTime = tipsTime;
        this.lastTipsTime = lastTipsTime;
        this.lastTipsTimeKey = lastTipsTimeKey;
        this.ivTips = ivTips;
        this.acContentMenuObj = acContentMenuObj;
    }

    final EclipseMenuAdapter adapter;
    final long tipsTime;
    final long lastTipsTime;
    final String lastTipsTimeKey;
    final ImageView ivTips;
    final AcContentMenuObj acContentMenuObj;

    @Override
    public void onClick(View v) {

        // The saved time becomes tipsTime, so the adapter hides the badge on later binds until the
        // server sends a newer time.
        if (tipsTime > lastTipsTime) {
            PrefsUtils.putString(lastTipsTimeKey, String.valueOf(tipsTime));
            ivTips.setVisibility(View.INVISIBLE);
        }

        // The h5 type is checked before the key, so an enabled h5 entry whose key is leaderboards
        // opens its link instead.
        if ("1".equals(acContentMenuObj.getEnable()) && "h5".equals(acContentMenuObj.getType())) {
            if (acContentMenuObj.getContent_url().startsWith("http")) {
                Intent webIntent = new Intent(adapter.fragment.getContext(), WebActionActivity.class);
                webIntent.putExtra("pageurl", this.acContentMenuObj.getContent_url());
                webIntent.putExtra("title", this.acContentMenuObj.getDesc());
                adapter.fragment.startActivity(webIntent);
            } else {
                LinkRouter.openProtocol(adapter.fragment.activity, acContentMenuObj.getContent_url());
            }
        } else if ("1".equals(acContentMenuObj.getEnable()) && "leaderboards".equals(acContentMenuObj.getKey())) {
            adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(adapter.fragment.activity, "eclipse"));
        } else if ("1".equals(acContentMenuObj.getEnable()) && "search".equals(acContentMenuObj.getKey())) {
            // Search opens only when UserUtils.checkLogin returns true.
            if (UserUtils.checkLogin(adapter.fragment.activity)) {
                LinkRouter.buildSearch(adapter.fragment.activity, 21).start();
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }
}
