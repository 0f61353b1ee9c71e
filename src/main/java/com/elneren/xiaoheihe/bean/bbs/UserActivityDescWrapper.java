package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.User;

import java.io.Serializable;

public class UserActivityDescWrapper implements Serializable {
    private String activity_type;
    private User user;

    public String getActivity_type() {
        return activity_type;
    }

    public User getUser() {
        return user;
    }
}
