package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class GameMonthlyPlayerInfoObj implements Serializable {
    private String avg_player;
    private String delta;
    private String delta_percent;
    private String month;
    private String peak_value;
    private String type;

    public String getAvg_player() {
        return avg_player;
    }

    public String getDelta() {
        return delta;
    }

    public String getDelta_percent() {
        return delta_percent;
    }

    public String getMonth() {
        return month;
    }

    public String getPeak_value() {
        return peak_value;
    }

    public String getType() {
        return type;
    }
}
