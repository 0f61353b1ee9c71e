/*
 * Opens the profile of the user captured at construction when the bound view is tapped, routing
 * through LinkRouter with the fragment's context and starting the returned route at once.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;

class AuthorProfileClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final BBSUserInfoObj userInfo;

    AuthorProfileClickListener(PostDetailFragment fragment, BBSUserInfoObj userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.toUserProfile(fragment.mContext, userInfo.getUserid(), null).start();
    }
}
