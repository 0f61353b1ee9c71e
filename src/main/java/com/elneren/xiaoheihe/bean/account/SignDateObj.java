package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class SignDateObj implements Serializable {
    private String date;
    private String is_sign;

    public String getDate() {
        return date;
    }

    public String getIs_sign() {
        return is_sign;
    }
}
