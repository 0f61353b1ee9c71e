/*
 * Exception that carries a captcha id and a captcha code as two mutable strings; the constructor
 * stores both as given, and the setters replace them without any checks.
 */
package com.elneren.hbcommon.network.exception;

import com.elneren.hbcommon.network.BaseException;

public class CaptchaException extends BaseException{
    public CaptchaException(String captchaId, String captchaCode) {
        this.captchaId = captchaId;
        this.captchaCode = captchaCode;
    }

    private String captchaId;
    private String captchaCode;

    public String getCaptchaCode() {
        return captchaCode;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
