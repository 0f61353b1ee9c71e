package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Account management: the bound phone number, linking WeChat (through Umeng's sign-in, which
 * answers account/bind_wechat_account/ with what it returns), changing the password and deleting
 * the account.
 */
@RouterUri(path = RouterPaths.SETTING_ACCOUNT_MANAGE)
public class AccountManagerActivity extends BaseActivity {
    ViewGroup vg_phone;
    ViewGroup vg_wechat;
    ViewGroup vg_change_pwd;
    TextView tv_wechat_btn;
    TextView tv_phone_btn;
    TextView tv_phonenum;
    TextView tv_wechat;
    View divider;
    ViewGroup vg_written_off;
    TextView tv_change_pwd;

    public static Intent getIntent(Context context) {
        return new Intent(context, AccountManagerActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_account_manager);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.account_manage);
    }

    @Override
    public void bindListeners() {
        // Without a phone number there is no old password to ask for: the password is set.
        vg_change_pwd.setOnClickListener(v -> startActivity(UpdatePwdActivity.newIntent(this, StringUtils.isEmpty(UserUtils.getUser().getPhonenum()))));
        tv_phone_btn.setOnClickListener(v -> startActivity(BindPhoneActivity.newIntent(this)));
        vg_written_off.setOnClickListener(v -> startActivity(WrittenOffConfirmActivity.createIntent(this)));
        tv_wechat_btn.setOnClickListener(v -> UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                addDisposable(ApiClient.getApi().bindWechatAccount(data)
                        .compose(RxLifecycle.bindToLifecycle(AccountManagerActivity.this))
                        .subscribeWith(new ResultObserver<Result>() {
                            @Override
                            public void onNext(Result result) {
                                ToastUtils.show(R.string.success);
                            }
                        }));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.show(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserUtils.getUser();
        tv_phonenum.setText(StringUtils.isEmpty(user.getPhonenum()) ? getString(R.string.not_bound) : user.getPhonenum());
    }
}
