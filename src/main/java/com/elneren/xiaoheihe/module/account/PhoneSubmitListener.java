package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The phone panel's 下一步 (forgotten password): a code is texted to the number, then the code panel. */
class PhoneSubmitListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    PhoneSubmitListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        String number = activity.phoneNumberEdit.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(number)) {
            ToastUtils.show(R.string.input_right_phonenum);
            return;
        }
        activity.addDisposable(ApiClient.getApi().getPwdCode(number)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(R.string.login_code_sent);
                        activity.pendingNumber = number;
                        activity.startCountdown();
                        activity.prepareTransition(activity.phonePanel, activity.codeVerifyPanel);
                    }
                }));
    }
}
