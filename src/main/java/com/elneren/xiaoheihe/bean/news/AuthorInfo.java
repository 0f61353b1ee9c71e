package com.elneren.xiaoheihe.bean.news;

import com.elneren.basebbs.bean.LevelInfoObj;

import java.io.Serializable;

public class AuthorInfo implements Serializable {
    private LevelInfoObj level_info;
    private String nickname;
    private String userid;

    public LevelInfoObj getLevel_info() {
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
