package com.elneren.xiaoheihe.bean.game.epic;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;

public class EpicFriendInfo implements Serializable {
    private BBSUserInfoObj bind_ixrilin_info;
    private String epic_name;
    private String head_color;

    public BBSUserInfoObj getBind_ixrilin_info() {
        return bind_ixrilin_info;
    }

    public String getEpic_name() {
        return epic_name;
    }

    public String getHead_color() {
        return head_color;
    }
}
