package com.elneren.xiaoheihe.module.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.elneren.xiaoheihe.utils.StringUtils;

/** The phone panel's 下一步 can be pressed once the field holds a mobile number. */
class PhoneNumberWatcher implements TextWatcher {
    final RegisterOrLoginActivity activity;

    PhoneNumberWatcher(RegisterOrLoginActivity activity) {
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
        activity.phoneSubmitButton.setEnabled(StringUtils.isPhoneNumber(s.toString().trim()));
    }
}
