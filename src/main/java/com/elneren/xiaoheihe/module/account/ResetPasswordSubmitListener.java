package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The new password panel's 确定: both fields must match (6 characters at least); the password is set
 * with the checked code's session id, then the user is logged in with the number and the new password.
 */
class ResetPasswordSubmitListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    ResetPasswordSubmitListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        String password = activity.resetPwdEdit.getText().toString();
        if (password.length() < 6) {
            ToastUtils.show(R.string.new_pwd_min_msg);
            return;
        }
        if (!password.equals(activity.resetPwdAgainEdit.getText().toString())) {
            ToastUtils.show(R.string.diff_pwd_msg);
            return;
        }
        activity.tempPassword = password;
        activity.resetPasswordDialog = DialogUtils.showProgressDialog(activity, "", activity.getString(R.string.login_submitting), false);
        activity.addDisposable(ApiClient.getApi().modifyPwdWithCode(activity.tempNumber, password, activity.pendingSecret)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        activity.resetPasswordDialog.dismiss();
                        ToastUtils.show(R.string.change_success);
                        activity.commitTempValues();
                        activity.performLogin(activity.committedNumber, activity.committedPassword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.resetPasswordDialog.dismiss();
                        super.onError(e);
                    }
                }));
    }
}
