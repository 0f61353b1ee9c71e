package com.elneren.xiaoheihe.bean.game.csgob5;

import java.io.Serializable;

public class CSGOB5MatchObj implements Serializable {
    private String map;
    private String score;
    private String result;
    private String time_desc;

    public String getMap() {
        return map;
    }

    public String getScore() {
        return score;
    }

    public String getResult() {
        return result;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
