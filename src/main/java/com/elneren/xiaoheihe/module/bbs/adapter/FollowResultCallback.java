/*
 * Handles a successful unfollow request started by RecommendFollowClickListener. It shows the
 * server message, or a generic success text when the message is empty, then resets the shared user
 * object's follow state and redraws the whole list.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class FollowResultCallback extends ResultObserver<Result> {
    final RecommendFollowClickListener clickListener;

    FollowResultCallback(RecommendFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result result) {
        if (!StringUtils.isEmpty(result.getMsg()))
            ToastUtils.show(result.getMsg());
        else
            ToastUtils.show(R.string.success);
        // "1" becomes "0" and every other value, such as "3", becomes "2", so updateFollowButton
        // draws the row in its not-followed style.
        if ("1".equals(clickListener.user.getIs_follow())) {
            clickListener.user.setIs_follow("0");
        } else {
            clickListener.user.setIs_follow("2");
        }
        clickListener.adapter.notifyDataSetChanged();
    }
}
