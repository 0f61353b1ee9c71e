package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

import java.util.Map;

/**
 * Deleting an account that has a phone number: a code sent to the number
 * (account/get_phonenum_code/) is checked for a session id (account/get_phonenum_sid/), with which
 * account/written_off_account/ deletes the account; the user is then logged out.
 */
public class WrittenOffActivity extends BaseActivity {
    private String phone;
    private EditText etCode;

    public static Intent createIntent(Context context, String phone) {
        return new Intent(context, WrittenOffActivity.class).putExtra("phone", phone);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_written_off);
        mTitleBar.setTitle(R.string.written_off_account);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.tv_phonenum)).setText(phone);
        etCode = findViewById(R.id.et_code);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.tv_get_code).setOnClickListener(v -> addDisposable(ApiClient.getApi().getPhoneNumCode(phone)
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(R.string.login_code_sent);
                    }
                })));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (!StringUtils.isInputEmpty(this, etCode, getString(R.string.code_empty_msg))) {
                writeOff(etCode.getText().toString().trim());
            }
        });
    }

    private void writeOff(String code) {
        addDisposable(ApiClient.getApi().getPhoneNumSid(phone, code)
                .flatMap(result -> ApiClient.getApi().writeOffAccount(phone, (String) ((Map<?, ?>) result.getResult()).get("sid")))
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(R.string.success);
                        ResourceUtils.logout(context);
                    }
                }));
    }
}
