package com.elneren.xiaoheihe.module.game;

final class FallbackAddFriendTask implements Runnable {
    final AcceptHbFriendCallback callback;

    FallbackAddFriendTask(AcceptHbFriendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.addFriend(callback.activity.latestProgress.getHb_bot_steamids().get(0), 0);
    }
}
