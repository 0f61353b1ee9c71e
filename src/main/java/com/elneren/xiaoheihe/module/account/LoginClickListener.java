package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

/** The login panel's 登录: the number and password, once the keyboard is down. */
class LoginClickListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    LoginClickListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        String number = activity.loginNumberEdit.getText().toString().trim();
        String password = activity.loginPwdEdit.getText().toString();
        if (StringUtils.isEmpty(number)) {
            ToastUtils.show(R.string.phonenum_empty_msg);
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show(R.string.login_pwd_hint);
        } else {
            activity.forwardCallback(() -> activity.performLogin(number, password));
        }
    }
}
