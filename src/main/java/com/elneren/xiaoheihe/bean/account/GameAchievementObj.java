package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class GameAchievementObj implements Serializable {
    private String steam_appid;

    public String getSteam_appid() {
        return steam_appid;
    }
}
