package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class UpdateObj implements Serializable {
    private String state;

    public String getState() {
        return state;
    }
}
