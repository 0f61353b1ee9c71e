package com.elneren.xiaoheihe.bean.game.destiny2;

import java.io.Serializable;

public class Destiny2MatchObj implements Serializable {
    private String mode;
    private String result;
    private String kd;
    private String time_desc;

    public String getMode() {
        return mode;
    }

    public String getResult() {
        return result;
    }

    public String getKd() {
        return kd;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
