package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SteamFriendRequestObj implements Serializable {
    private String avatar;
    private String nickname;
    private String state_desc;
    private String time_desc;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
