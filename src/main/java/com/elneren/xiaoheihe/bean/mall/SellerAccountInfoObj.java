package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class SellerAccountInfoObj implements Serializable {
    private String avatar;
    private String nickname;
    private String steamid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSteamid() {
        return steamid;
    }
}
