package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

/**
 * The answer to a real-name verification submit: op "pass" (already verified), "query" (ask the
 * state of certify_id) or another (open url, the face check).
 */
public class AliCertifyResult implements Serializable {
    private String op;
    private String certify_id;
    private String toast_msg;
    private String url;

    public String getOp() {
        return op;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public String getToast_msg() {
        return toast_msg;
    }

    public String getUrl() {
        return url;
    }
}
