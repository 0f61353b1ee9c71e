package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

/** The answer of RegisterOrLoginActivity's login: the number is kept with the user, who is logged in. */
class LoginObserver extends ResultObserver<Result<User>> {
    final RegisterOrLoginActivity activity;
    final String number;

    LoginObserver(RegisterOrLoginActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onNext(Result<User> result) {
        activity.loginingDialog.dismiss();
        if (!activity.isActive()) {
            return;
        }
        User stored = UserUtils.getUser();
        stored.setPhonenum(number);
        PrefsUtils.saveUser(stored);
        activity.onLoginSuccess(result.getResult());
    }

    @Override
    public void onError(Throwable e) {
        activity.loginingDialog.dismiss();
        super.onError(e);
    }
}
