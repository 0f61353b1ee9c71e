package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.Map;

/**
 * The WeChat login's answer: an account logs in. Without one (no pkey) the WeChat data is kept and
 * the register panel asks for the number to bind it to (SetPasswordSubmitListener).
 */
class WechatLoginObserver extends ResultObserver<Result<User>> {
    final RegisterOrLoginActivity activity;
    final Map<String, String> params;
    final String name;

    WechatLoginObserver(RegisterOrLoginActivity activity, Map<String, String> params, String name) {
        this.activity = activity;
        this.params = params;
        this.name = name;
    }

    @Override
    public void onNext(Result<User> result) {
        User user = result.getResult();
        if (user != null && !StringUtils.isEmpty(user.getPkey())) {
            activity.onLoginSuccess(user);
            return;
        }
        activity.extraParams = params;
        ToastUtils.show(activity.getString(R.string.login_bind_phone, name));
        activity.prepareTransition(activity.mainPanel, activity.registerPanel);
    }
}
