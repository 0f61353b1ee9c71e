package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class AccountDetailObj implements Serializable {
    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
