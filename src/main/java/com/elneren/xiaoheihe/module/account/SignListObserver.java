package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.steaminfo.SignListResultObj;
import com.elneren.xiaoheihe.network.ResultObserver;

/** The signed and unsigned days (task/sign_list/) for the calendar. */
class SignListObserver extends ResultObserver<Result<SignListResultObj>> {
    final QuestCenterActivity activity;

    SignListObserver(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<SignListResultObj> result) {
        if (activity.isActive() && result.getResult() != null) activity.applySignList(result.getResult());
    }
}
