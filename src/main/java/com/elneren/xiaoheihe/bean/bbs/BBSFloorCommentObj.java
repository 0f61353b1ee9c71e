package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.PushStateObj;

import com.elneren.xiaoheihe.bean.ResultObj;

import java.io.Serializable;

public class BBSFloorCommentObj implements Serializable {
    private String captcha_url;
    private BBSCommentsObj comment;
    private PushStateObj reply_push_state;
    private ResultObj result;
    private String verify_reason;

    public String getCaptcha_url() {
        return captcha_url;
    }

    public BBSCommentsObj getComment() {
        return comment;
    }

    public PushStateObj getReply_push_state() {
        return reply_push_state;
    }

    public ResultObj getResult() {
        return result;
    }

    public String getVerify_reason() {
        return verify_reason;
    }
}
