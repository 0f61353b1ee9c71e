package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGPlayerObj implements Serializable {
    private String avatar;
    private String nickname;
    private String rating;
    private String rating_img;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_img() {
        return rating_img;
    }
}
