package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The password panel's 完成: both fields must match (6 characters at least). The account is made
 * from the number, the password, the checked code's session id and the referrer's number; after a
 * WeChat sign-in that had no account, the WeChat login binds them instead. Then the user is logged in.
 */
class SetPasswordSubmitListener implements View.OnClickListener {
    final RegisterOrLoginActivity activity;

    SetPasswordSubmitListener(RegisterOrLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickFilter.isClickAllowed(v)) {
            return;
        }
        String password = activity.registerPwdEdit.getText().toString();
        if (password.length() < 6) {
            ToastUtils.show(R.string.new_pwd_min_msg);
            return;
        }
        if (!password.equals(activity.registerPwdAgainEdit.getText().toString())) {
            ToastUtils.show(R.string.diff_pwd_msg);
            return;
        }
        String referrer = activity.referNumberEdit.getText().toString().trim();
        if (StringUtils.isEmpty(referrer)) {
            referrer = null;
        }
        Observable<Result<User>> call = activity.extraParams.isEmpty()
                ? ApiClient.getApi().registerAccount(activity.pendingNumber, password, activity.pendingSecret, referrer)
                : ApiClient.getApi().loginWithWechat(activity.extraParams, activity.pendingNumber, password, activity.pendingSecret, referrer);
        activity.registerDialog = DialogUtils.showProgressDialog(activity, "", activity.getString(R.string.login_submitting), false);
        activity.addDisposable(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<User>>() {
                    @Override
                    public void onNext(Result<User> result) {
                        activity.registerDialog.dismiss();
                        activity.onLoginSuccess(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.registerDialog.dismiss();
                        super.onError(e);
                    }
                }));
    }
}
