package com.elneren.xiaoheihe.module.account;

import android.text.Editable;
import android.text.TextWatcher;

/** The code panel's 确定 can be pressed once the code has its 4 digits. */
class VerifyCodeWatcher implements TextWatcher {
    final RegisterOrLoginActivity activity;

    VerifyCodeWatcher(RegisterOrLoginActivity activity) {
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
        activity.checkCodeButton.setEnabled(s.length() == 4);
    }
}
