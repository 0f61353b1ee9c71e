package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class BBSUserAwardListResult implements Serializable {
    private List<BBSUserInfoObj> users;

    public List<BBSUserInfoObj> getUsers() {
        return users;
    }
}
