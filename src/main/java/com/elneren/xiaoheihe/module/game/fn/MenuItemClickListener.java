/*
 * Click handler for one menu cell. It first clears the cell's tips dot by saving the newer tips
 * time, then routes by the item's enable flag, type and key to a web page, an app link, the
 * leaderboards or search; any other item gets a toast.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.game.fn.FnContentMenuObj;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

class MenuItemClickListener implements View.OnClickListener {
    final long tipsTime;
    final long savedTime;
    final String prefKey;
    final ImageView tipsView;
    final FnContentMenuObj menuItem;

    MenuItemClickListener(MenuAdapter menuAdapter, long j, long j2, String str, ImageView imageView, FnContentMenuObj menuItem) {
        this.adapter = menuAdapter;
        tipsTime = j;
        savedTime = j2;
        prefKey = str;
        tipsView = imageView;
        this.menuItem = menuItem;
    }


    /**
     * Gives access to the fragment for the context and for starting activities.
     */
    final MenuAdapter adapter;

    @Override
    public void onClick(View v) {
        long tipsTime = this.tipsTime;
        // Saving tipsTime under prefKey makes MenuAdapter hide the dot on later binds; the dot is
        // also hidden right away.
        if (tipsTime > savedTime) {
            PrefsUtils.putString(prefKey, String.valueOf(tipsTime));
            tipsView.setVisibility(View.INVISIBLE);
        }
        // Only items whose enable value is "1" open anything; disabled items of every type fall
        // through to the toast.
        if ("1".equals(menuItem.getEnable()) && "h5".equals(menuItem.getType())) {
            // Content URLs starting with "http" open in WebActionActivity with the URL and label
            // as extras; any other value goes to LinkRouter.openProtocol.
            if (menuItem.getContent_url().startsWith("http")) {
                Intent intent = new Intent(adapter.fragment.getContext(), WebActionActivity.class);
                intent.putExtra("pageurl", menuItem.getContent_url());
                intent.putExtra("title", menuItem.getDesc());
                adapter.fragment.startActivity(intent);
            } else {
                LinkRouter.openProtocol(adapter.fragment.activity, menuItem.getContent_url());
            }
        } else if ("1".equals(menuItem.getEnable()) && "leaderboards".equals(menuItem.getKey())) {
            adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(adapter.fragment.activity, "fn"));
        } else if ("1".equals(menuItem.getEnable()) && "search".equals(menuItem.getKey())) {
            // Search opens only when checkLogin passes for the activity.
            if (UserUtils.checkLogin(adapter.fragment.activity)) {
                LinkRouter.buildSearch(adapter.fragment.activity, 9).start();
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }

}
