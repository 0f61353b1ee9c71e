/*
 * Opens the screen listing the user's own preview applications, only when UserUtils.checkLogin
 * returns true for the hosting activity.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.utils.UserUtils;

class MyPreviewClickListener implements View.OnClickListener {
    final GamePreviewListFragment fragment;

    MyPreviewClickListener(GamePreviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(fragment.activity)) {
            fragment.startActivity(GamePreviewUserActivity.newIntent(fragment.activity));
        }
    }
}
