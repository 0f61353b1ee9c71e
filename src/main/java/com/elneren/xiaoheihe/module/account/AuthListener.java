package com.elneren.xiaoheihe.module.account;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** The WeChat sign-in's answer: its account's ids, picture, name and gender log in; a failure is said. */
class AuthListener implements UMAuthListener {
    final RegisterOrLoginActivity activity;
    final SHARE_MEDIA media;

    AuthListener(RegisterOrLoginActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        activity.loginByWechat(data.get("unionid"), data.get("openid"), data.get("access_token"),
                data.get("iconurl"), data.get("name"), data.get("gender"));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtils.show(R.string.login_unavailable);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
