package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class AccountStateObj implements Serializable {
    private String level;
    private String msg;
    private String msg2;

    public String getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }
}
