package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;

import java.io.Serializable;

public class ResultObj implements Serializable {
    private String captcha_url;
    private String header;
    private LinkInfoObj link;
    private String messages;
    private String verify_reason;

    public String getCaptcha_url() {
        return captcha_url;
    }

    public String getHeader() {
        return header;
    }

    public LinkInfoObj getLink() {
        return link;
    }

    public String getMessages() {
        return messages;
    }

    public String getVerify_reason() {
        return verify_reason;
    }
}
