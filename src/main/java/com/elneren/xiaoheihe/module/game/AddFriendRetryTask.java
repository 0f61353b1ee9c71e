package com.elneren.xiaoheihe.module.game;

final class AddFriendRetryTask implements Runnable {
    final SteamAcceptBotActivity activity;
    final int retryCount;
    final String friendId;

    AddFriendRetryTask(SteamAcceptBotActivity activity, int retryCount, String friendId) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        if (this.retryCount < 10) {
            this.activity.handler.postDelayed(new RetryAddFriendDelayedTask(this), 2000);
        } else {
            SteamAcceptBotActivity.MAIN_HANDLER.post(new AcceptErrorTask(this));
        }
    }
}
