package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class AuthorInfo implements Serializable {
    private String level_info;
    private String nickname;
    private String userid;

    public String getLevel_info() {
        return level_info;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
