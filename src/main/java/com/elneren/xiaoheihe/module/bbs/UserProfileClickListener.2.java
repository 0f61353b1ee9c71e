/*
 * Starts LinkRouter's user-profile route for the user captured at construction, using the
 * fragment's context. The route is built and started on each tap, so nothing is cached between
 * taps.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;

class UserProfileClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final BBSUserInfoObj userInfo;

    UserProfileClickListener(PostDetailFragment fragment, BBSUserInfoObj userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.toUserProfile(fragment.mContext, userInfo.getUserid(), null).start();
    }
}
