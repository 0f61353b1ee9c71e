package com.elneren.xiaoheihe.module.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elneren.xiaoheihe.R;

/**
 * The register panel's code countdown: each tick shows the seconds left on 获取验证码, which can't be
 * pressed; at the end it reads 重新发送 again and the task stops.
 */
class CodeHandler extends Handler {
    final RegisterOrLoginActivity activity;

    CodeHandler(RegisterOrLoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.totalCountdown > 1) {
            activity.totalCountdown--;
            activity.achieveCodeEdit.setText(activity.totalCountdown + "s");
            activity.achieveCodeEdit.setEnabled(false);
        } else {
            if (activity.codeTimerTask != null) {
                activity.codeTimerTask.cancel();
            }
            activity.achieveCodeEdit.setText(R.string.resend);
            activity.achieveCodeEdit.setEnabled(true);
        }
    }
}
