package com.elneren.xiaoheihe.module.game;

final class RetryAcceptTask implements Runnable {
    final AcceptHbFriendCallback callback;

    RetryAcceptTask(AcceptHbFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.acceptHbFriend(callback.friendId, callback.count + 1);
    }
}
