package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class GameAchievementObj implements Serializable {
    private String steam_appid;
    /** The card on the achievements page shows these (AccountViewUtils.bindAchievementCard). */
    private String name;
    private String achieved_count;
    private String total_count;

    public String getSteam_appid() {
        return steam_appid;
    }

    public String getName() {
        return name;
    }

    public String getAchieved_count() {
        return achieved_count;
    }

    public String getTotal_count() {
        return total_count;
    }
}
