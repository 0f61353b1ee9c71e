package com.elneren.xiaoheihe.module.account;

import java.util.TimerTask;

/** One second of the code panel's resend countdown: MainHandler counts it on the main thread. */
class CountdownTask extends TimerTask {
    final RegisterOrLoginActivity activity;

    CountdownTask(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainHandler.sendEmptyMessage(1);
    }
}
