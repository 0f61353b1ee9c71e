package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class FollowingGameDevelopersObj implements Serializable {
    private List<Object> developer_following;

    public List<Object> getDeveloper_following() {
        return developer_following;
    }
}
