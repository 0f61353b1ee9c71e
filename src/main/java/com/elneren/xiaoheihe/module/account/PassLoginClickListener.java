package com.elneren.xiaoheihe.module.account;

import android.view.View;

/** 跳过: on to the main screen without an account. */
class PassLoginClickListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    PassLoginClickListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.skipLogin();
    }
}
