package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGFamousPlayerObj implements Serializable {
    private String avatar;
    private String name;
    private String nickName;
    private String rating;
    private String rating_img;
    private String region;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_img() {
        return rating_img;
    }

    public String getRegion() {
        return region;
    }
}
