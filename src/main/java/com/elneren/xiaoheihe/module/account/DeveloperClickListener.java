/*
 * Opens the detail screen of one game developer when a row in the followed-developers list is
 * tapped. It reaches the context through the adapter's activity reference and passes the developer
 * id it was built with.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.module.game.GameDeveloperDetailActivity;

class DeveloperClickListener implements View.OnClickListener {
    final FollowingGameDevelopersAdapter adapter;
    final String developerId;

    DeveloperClickListener(final FollowingGameDevelopersAdapter adapter, final String developerId) {
        this.adapter = adapter;
        this.developerId = developerId;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.mContext.startActivity(GameDeveloperDetailActivity.newIntent(adapter.activity.mContext, developerId));
    }
}
