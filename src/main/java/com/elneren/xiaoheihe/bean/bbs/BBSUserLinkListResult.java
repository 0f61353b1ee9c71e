package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/** The answer of a user's post list (bbs/app/profile/user/link/list). */
public class BBSUserLinkListResult implements Serializable {
    private String status;
    private String msg;
    private BBSLinkListResultObj result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public BBSLinkListResultObj getResult() {
        return result;
    }
}
