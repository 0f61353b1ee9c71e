package com.elneren.xiaoheihe.bean.recommend;

import java.io.Serializable;

public class GeneralGameObj implements Serializable {
    private String image;
    private String name;
    private String release_date;
    private String score;
    private String steam_appid;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getScore() {
        return score;
    }

    public String getSteam_appid() {
        return steam_appid;
    }
}
