package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The register panel: the agreement opens its page; 获取验证码 texts a code to the number and counts
 * down 60 seconds; 下一步 checks the code, which gives the session id of the new account, then the
 * password panel.
 */
class RegisterClickListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    RegisterClickListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_agreement) {
            Intent intent = new Intent(activity, WebActionActivity.class);
            intent.putExtra("title", activity.getString(R.string.privacy_agreement));
            intent.putExtra("pageurl", UrlConstants.PRIVACY_AGREEMENT_URL);
            activity.startActivity(intent);
            return;
        }
        String number = activity.regNumberEdit.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(number)) {
            ToastUtils.show(R.string.input_right_phonenum);
        } else if (id == R.id.bt_achieve_code) {
            activity.addDisposable(ApiClient.getApi().getRegisterCode(number)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            ToastUtils.show(R.string.login_code_sent);
                            startCodeCountdown();
                        }
                    }));
        } else if (id == R.id.bt_click_code) {
            String code = activity.codeEdit.getText().toString().trim();
            activity.addDisposable(ApiClient.getApi().getRegisterSid(number, code)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            activity.pendingNumber = number;
                            activity.pendingSecret = (String) result.getKeyMap().get("sid");
                            activity.prepareTransition(activity.registerPanel, activity.setPasswordPanel);
                        }
                    }));
        }
    }

    /** A resend stops the running countdown; CodeHandler counts each second on the main thread. */
    private void startCodeCountdown() {
        if (activity.codeTimer != null) {
            activity.codeTimer.cancel();
        }
        activity.totalCountdown = 60;
        activity.codeTimer = new Timer(true);
        activity.codeTimerTask = new TimerTask() {
            @Override
            public void run() {
                activity.codeHandler.sendEmptyMessage(1);
            }
        };
        activity.codeTimer.schedule(activity.codeTimerTask, 1000L, 1000L);
    }
}
