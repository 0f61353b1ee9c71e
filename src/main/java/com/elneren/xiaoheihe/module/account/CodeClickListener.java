package com.elneren.xiaoheihe.module.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The code panel (forgotten password): 获取验证码 texts the code again; 确定 checks it, which gives
 * the session id of the new password, then the new password panel; 收不到验证码 says what to check.
 */
class CodeClickListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    CodeClickListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bt_achieve_code) {
            activity.addDisposable(ApiClient.getApi().getPwdCode(activity.sentNumber)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            ToastUtils.show(R.string.login_code_sent);
                            activity.startCountdown();
                        }
                    }));
        } else if (id == R.id.bt_check_code) {
            String number = activity.sentNumber;
            String code = activity.codeInput.getText().toString().trim();
            activity.addDisposable(ApiClient.getApi().getPwdSid(number, code)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            activity.pendingSecret = (String) result.getKeyMap().get("sid");
                            activity.tempNumber = number;
                            activity.tempCode = code;
                            activity.prepareTransition(activity.codeVerifyPanel, activity.resetPasswordPanel);
                        }
                    }));
        } else if (id == R.id.tv_no_code) {
            new AlertDialog.Builder(activity).setMessage(R.string.login_help_msg).setPositiveButton(R.string.login_ok, null).show();
        }
    }
}
