package com.elneren.xiaoheihe.module.account;

import android.widget.CompoundButton;

/** The register panel's 下一步 can be pressed only while the agreement is ticked and the code has 6 digits. */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterOrLoginActivity activity;

    AgreementCheckListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.sendCodeButton.setEnabled(isChecked && activity.codeEdit.length() == 6);
    }
}
