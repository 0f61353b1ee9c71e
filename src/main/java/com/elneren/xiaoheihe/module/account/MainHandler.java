package com.elneren.xiaoheihe.module.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elneren.xiaoheihe.R;

/**
 * The code panel's resend countdown: each tick shows the seconds left on 获取验证码, which can't be
 * pressed; at the end it reads 重新发送 again and the task stops.
 */
class MainHandler extends Handler {
    final RegisterOrLoginActivity activity;

    MainHandler(RegisterOrLoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdownSeconds > 1) {
            activity.countdownSeconds--;
            activity.achieveCodeInput.setText(activity.countdownSeconds + "s");
            activity.achieveCodeInput.setEnabled(false);
        } else {
            if (activity.countdownTask != null) {
                activity.countdownTask.cancel();
            }
            activity.achieveCodeInput.setText(R.string.resend);
            activity.achieveCodeInput.setEnabled(true);
        }
    }
}
