package com.elneren.xiaoheihe.module.game;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.module.mall.MallOrderHelper;

final class AcceptResultTask implements Runnable {
    final AcceptHbFriendCallback callback;
    final JsonObject json;

    AcceptResultTask(AcceptHbFriendCallback callback, JsonObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        String successStr = json.get("success").getAsString();
        if (!"1".equals(successStr)) {
            SteamAcceptBotActivity.reportFriendResult("acceptfriend", successStr, callback.friendId);
            callback.activity.addFriend(callback.activity.latestProgress.getHb_bot_steamids().get(0), 0);
        } else {
            callback.activity.status = "STATUS_ACCEPT_SUCCESS";
            callback.activity.updateStatusText();
            MallOrderHelper.onAddFriendSucceeded();
            callback.activity.showAddFriendSuccessDialog();
        }
    }
}
