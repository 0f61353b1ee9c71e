/*
 * Toggles the follow state of one recommended user from the row's action button. When the
 * adapter's listener allows a local toggle, the state is flipped in memory and only this row's
 * button is redrawn. Otherwise it calls followUser or unfollowUser on an IO thread and delivers
 * the result on the main thread. The follow path ends in UnfollowResultCallback, which removes the
 * row; the unfollow path ends in FollowResultCallback, which resets the state.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.ResourceUtils;

class RecommendFollowClickListener implements View.OnClickListener {
    final RecommendUserListAdapter adapter;
    final BBSUserInfoObj user;
    final ViewHolder holder;
    final String userId;

    RecommendFollowClickListener(RecommendUserListAdapter adapter, BBSUserInfoObj user, ViewHolder holder, String userId) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        ResourceUtils.trackEvent(adapter.context, "commu_subscribe_follow_recommend_click");//关注推荐达人
        // A null listener skips the local toggle and goes straight to the network. The local
        // mapping is 1→0, 3→2, 0→1 and 2→3; any other value stays as it is, but the button is
        // still redrawn.
        if (adapter.listener != null && adapter.listener.allowFollowToggle(user)) {
            if ("1".equals(user.getIs_follow())) {
                user.setIs_follow("0");
            } else if ("3".equals(user.getIs_follow())) {
                user.setIs_follow("2");
            } else if ("0".equals(user.getIs_follow())) {
                user.setIs_follow("1");
            } else if ("2".equals(user.getIs_follow())) {
                user.setIs_follow("3");
            }
            adapter.updateFollowButton(holder, user.getIs_follow());
        } else if (!"1".equals(user.getIs_follow()) && !"3".equals(user.getIs_follow())) {
            ApiClient.getApi().followUser(userId, null, user.getH_src())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new UnfollowResultCallback(this));
        } else {
            ApiClient.getApi().unfollowUser(userId, user.getH_src())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new FollowResultCallback(this));
        }
    }
}
