package com.elneren.xiaoheihe.module.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.bbs.adapter.RecommendUserAdapter;

/** Keeps LinkListFragment's checked users and its confirm button in step with the grid. */
class RecommendUserFollowCallback implements RecommendUserAdapter.OnUserCheckListener {
    private final LinkListFragment fragment;

    RecommendUserFollowCallback(LinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserChecked(BBSUserInfoObj user, boolean checked) {
        fragment.selectedUserIds.remove(user.getUserid());
        if (checked) {
            fragment.selectedUserIds.add(user.getUserid());
        }
        fragment.updateRecommendButton();
    }
}
