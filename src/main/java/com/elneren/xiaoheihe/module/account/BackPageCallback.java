package com.elneren.xiaoheihe.module.account;

/** Back on a panel of RegisterOrLoginActivity: the panel it was reached from, once the keyboard is down. */
class BackPageCallback implements PageHelper.PageCallback {
    final RegisterOrLoginActivity activity;

    BackPageCallback(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.revertCurrentView();
    }
}
