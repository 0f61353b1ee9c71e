package com.elneren.xiaoheihe.bean.game.ow;

import java.io.Serializable;

public class OWSeasonObj implements Serializable {
    private String desc;
    private String season;

    public String getDesc() {
        return desc;
    }

    public String getSeason() {
        return season;
    }
}
