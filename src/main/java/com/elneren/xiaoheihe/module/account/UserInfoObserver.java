package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;

/** The account's details (account/info/): its level is kept on the stored user and shown. */
class UserInfoObserver extends ResultObserver<Result<HomeDataObj>> {
    final QuestCenterActivity activity;

    UserInfoObserver(QuestCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Result<HomeDataObj> result) {
        HomeDataObj home = result.getResult();
        if (!activity.isActive() || home == null || home.getAccount_detail() == null || home.getAccount_detail().getLevel_info() == null) return;
        activity.user.getAccount_detail().setLevel_info(home.getAccount_detail().getLevel_info());
        PrefsUtils.saveUser(activity.user);
        activity.updateLevelInfo();
    }
}
