package com.elneren.xiaoheihe.module.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;

import com.elneren.xiaoheihe.R;

/** The register panel's 下一步 can be pressed only while the code has 6 digits and the agreement is ticked. */
class RegisterCodeWatcher implements TextWatcher {
    final RegisterOrLoginActivity activity;

    RegisterCodeWatcher(RegisterOrLoginActivity activity) {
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
        CheckBox agreement = activity.registerPanel.findViewById(R.id.ck_agreement);
        activity.sendCodeButton.setEnabled(s.length() == 6 && agreement.isChecked());
    }
}
