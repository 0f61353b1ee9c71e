package com.elneren.data.bean.community;

import java.io.Serializable;

public class UserFollowState implements Serializable {
    private String followStateCode;

    public String getFollowStateCode() {
        return followStateCode;
    }
}
