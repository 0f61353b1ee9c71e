/*
 * Handles a successful follow request started by RecommendFollowClickListener. It shows the server
 * message, or a generic success text, then drops the followed user from the recommendation list.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class UnfollowResultCallback extends ResultObserver<Result> {
    final RecommendFollowClickListener clickListener;

    UnfollowResultCallback(RecommendFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Result result) {
        if (!StringUtils.isEmpty(result.getMsg()))
            ToastUtils.show(result.getMsg());
        else
            ToastUtils.show(R.string.success);

        // The position is looked up before the removal, because notifyItemRemoved needs the index
        // the row had.
        int position = clickListener.adapter.getDataList().indexOf(clickListener.user);
        clickListener.adapter.getDataList().remove(clickListener.user);
        clickListener.adapter.notifyItemRemoved(position);
    }
}
