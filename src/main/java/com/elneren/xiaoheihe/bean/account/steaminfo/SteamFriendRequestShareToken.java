package com.elneren.xiaoheihe.bean.account.steaminfo;

import java.io.Serializable;

public class SteamFriendRequestShareToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
