/*
 * Click handler that sends the user to the profile page of the given user through the app's link
 * router. The route is built from the host fragment's context and the user's id when the click
 * happens.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.basebbs.bean.BBSUserInfoObj;

class PostDetailUserProfileClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final BBSUserInfoObj userInfo;

    PostDetailUserProfileClickListener(PostDetailFragment fragment, BBSUserInfoObj userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        aroundClick(v);
    }

    private void aroundClick(View v) {
        LinkRouter.navigate(LinkRouter.userHomePage(fragment.mContext, userInfo.getUserid()));
    }

}
