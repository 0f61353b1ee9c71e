package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGDataObj implements Serializable {
    private String desc;
    private String rank;
    private String score;
    private String value;

    public String getDesc() {
        return desc;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getValue() {
        return value;
    }
}
