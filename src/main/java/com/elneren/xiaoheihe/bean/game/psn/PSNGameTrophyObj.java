package com.elneren.xiaoheihe.bean.game.psn;

import java.io.Serializable;

public class PSNGameTrophyObj implements Serializable {
    private String earned_rate;
    private String earned_time;
    private String earned_timestamp;
    private int finish;
    private String trophy_desc;
    private String trophy_icon;
    private String trophy_name;
    private String type;

    public String getEarned_rate() {
        return earned_rate;
    }

    public String getEarned_time() {
        return earned_time;
    }

    public String getEarned_timestamp() {
        return earned_timestamp;
    }

    public int getFinish() {
        return finish;
    }

    public String getTrophy_desc() {
        return trophy_desc;
    }

    public String getTrophy_icon() {
        return trophy_icon;
    }

    public String getTrophy_name() {
        return trophy_name;
    }

    public String getType() {
        return type;
    }
}
