package com.elneren.xiaoheihe.module.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The new password panel's 确定 can be pressed once the password has 6 characters. */
class ResetPasswordWatcher implements TextWatcher {
    final RegisterOrLoginActivity activity;

    ResetPasswordWatcher(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.resetPwdSubmitButton.setEnabled(s.length() >= 6);
    }
}
