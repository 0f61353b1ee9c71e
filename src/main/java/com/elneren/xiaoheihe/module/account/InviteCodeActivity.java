package com.elneren.xiaoheihe.module.account;

import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.sankuai.waimai.router.annotation.RouterUri;

/** The invite-code page that RouterPaths.SETTING_INVITE_CODE names: redeems a code with account/invite_code/. */
@RouterUri(path = RouterPaths.SETTING_INVITE_CODE)
public class InviteCodeActivity extends BaseActivity {
    @Override
    public void installViews() {
        setContentView(R.layout.activity_invite_code);
        mTitleBar.setTitle(R.string.invite_code);
    }

    @Override
    public void bindListeners() {
        EditText input = findViewById(R.id.et_invite_code);
        findViewById(R.id.tv_redeem).setOnClickListener(v -> {
            if (StringUtils.isInputEmpty(this, input, getString(R.string.invite_code_empty_msg))) {
                return;
            }
            addDisposable(ApiClient.getApi().redeemInviteCode(input.getText().toString().trim())
                    .compose(RxLifecycle.bindToLifecycle(this))
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            ToastUtils.show(R.string.success);
                            finish();
                        }
                    }));
        });
    }
}
