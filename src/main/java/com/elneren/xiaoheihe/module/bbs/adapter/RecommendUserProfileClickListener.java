/*
 * Opens the profile page of one recommended user through LinkRouter, using the adapter's context.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;

class RecommendUserProfileClickListener implements View.OnClickListener {
    final RecommendUserListAdapter adapter;
    final String userId;

    RecommendUserProfileClickListener(RecommendUserListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.toUserProfile(adapter.context, userId, null).start();
    }
}
