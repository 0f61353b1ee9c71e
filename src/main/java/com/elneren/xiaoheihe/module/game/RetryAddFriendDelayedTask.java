package com.elneren.xiaoheihe.module.game;

final class RetryAddFriendDelayedTask implements Runnable {
    final AddFriendRetryTask task;

    RetryAddFriendDelayedTask(AddFriendRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.addFriend(this.task.friendId, this.task.retryCount + 1);
    }
}
