package com.elneren.xiaoheihe.module.gamesdk;

import android.content.Intent;
import android.os.Bundle;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sign-in to a partner app with this account: another app starts it for a result with its
 * "appkey". The open platform authorizes the logged-in user for that app
 * (ixrilin/open/user/authorize/login) and its answer goes back to the caller as the JSON text of
 * the extra "result". With nobody logged in the login screen opens and the caller gets
 * RESULT_CANCELED, as it does when the server refuses.
 */
public class IxrilinSSOActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserUtils.isLoggedIn()) {
            ResourceUtils.startLogin(this);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        addDisposable(ApiClient.getApi().loginWithIxrilinAuthorize(getIntent().getStringExtra("appkey"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<JsonObject>>() {
                    @Override
                    public void onNext(Result<JsonObject> result) {
                        setResult(RESULT_OK, new Intent().putExtra("result", String.valueOf(result.getResult())));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }));
    }
}
