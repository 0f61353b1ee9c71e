package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class ResultVerifyInfoObj implements Serializable {
    private String captcha_url;
    private String link_id;
    private com.elneren.xiaoheihe.bean.account.PushStateObj reply_push_state;
    private String verify_reason;

    public String getCaptcha_url() {
        return captcha_url;
    }

    public String getLink_id() {
        return link_id;
    }

    public com.elneren.xiaoheihe.bean.account.PushStateObj getReply_push_state() {
        return reply_push_state;
    }

    public String getVerify_reason() {
        return verify_reason;
    }
}
