package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class DonateInfo implements Serializable {
    private String enable;
    private Object users;

    public String getEnable() {
        return enable;
    }

    public Object getUsers() {
        return users;
    }
}
