package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The report of the notification switch; observed off the main thread, so it touches no view. */
class PushStateObserver extends ResultObserver<Result> {
    final QuestCenterActivity activity;

    PushStateObserver(QuestCenterActivity activity) {
        this.activity = activity;
    }
}
