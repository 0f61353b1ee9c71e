package com.elneren.basebbs.bean;

import com.elneren.hbcommon.bean.account.AvatarDecorationObj;

import java.io.Serializable;

public class BBSUserInfoObj implements Serializable {
    private String userid;
    private String username;
    private String avartar;
    private AvatarDecorationObj avatar_decoration;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvartar() {
        return avartar;
    }

    public AvatarDecorationObj getAvatar_decoration() {
        return avatar_decoration;
    }
}
