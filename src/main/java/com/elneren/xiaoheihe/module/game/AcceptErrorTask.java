package com.elneren.xiaoheihe.module.game;

import com.elneren.xiaoheihe.module.mall.MallOrderHelper;

final class AcceptErrorTask implements Runnable {
    final AddFriendRetryTask task;

    AcceptErrorTask(AddFriendRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.status = "STATUS_ACCEPT_ERROR";
        this.task.activity.updateStatusText();
        MallOrderHelper.onAddFriendFailed(this.task.activity, this.task.activity.latestProgress);
    }
}
