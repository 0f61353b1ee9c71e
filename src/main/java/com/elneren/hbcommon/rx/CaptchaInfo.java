/*
 * Result subtype that carries a captcha id, code and status string, built either empty or with all
 * three values at once.
 */
package com.elneren.hbcommon.rx;

import com.elneren.xiaoheihe.bean.Result;

public class CaptchaInfo extends Result {
    /**
     * Two status values are defined here, but setCaptchaStatus accepts any string, so
     * captchaStatus is not limited to these constants.
     */
    public static final String STATUS_CONFIRM = "confirm";
    public static final String STATUS_CANCELED = "canceled";

    private String captchaId;
    private String captchaCode;
    private String captchaStatus;

    public CaptchaInfo() {}

    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptchaStatus() {
        return captchaStatus;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaptchaStatus(String captchaStatus) {
        this.captchaStatus = captchaStatus;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }


    /**
     * Takes the values in the order id, code, status; no argument is checked, so nulls are stored
     * as given.
     */
    public CaptchaInfo(String captchaId, String captchaCode, String captchaStatus) {
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
        this.captchaStatus = captchaStatus;
    }
}
