package com.elneren.xiaoheihe.module.game;

import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.utils.LogUtils;

final class AcceptHbFriendCallback implements SteamAcceptBotActivity.SteamRequestCallback {
    final SteamAcceptBotActivity activity;
    final String friendId;
    final int count;
    final int maxRetries;

    AcceptHbFriendCallback(SteamAcceptBotActivity activity, String friendId, int count, int maxRetries) {
        this.activity = activity;
        this.friendId = friendId;
        this.count = count;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onSuccess(JsonObject json) {
        LogUtils.printLog("zzzzgifttest", "acceptHbFriend  result==  " + json.toString());
        SteamAcceptBotActivity.MAIN_HANDLER.post(new AcceptResultTask(this, json));
    }

    @Override
    public void onFailure(Exception e) {
        if (count < maxRetries) {
            activity.handler.postDelayed(new RetryAcceptTask(this), 2000);
        } else {
            SteamAcceptBotActivity.MAIN_HANDLER.post(new FallbackAddFriendTask(this));
        }
    }
}
