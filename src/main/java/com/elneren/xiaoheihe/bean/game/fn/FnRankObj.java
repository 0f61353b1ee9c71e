package com.elneren.xiaoheihe.bean.game.fn;

import java.io.Serializable;

public class FnRankObj implements Serializable {
    private String desc;
    private String icon;
    private String medal;
    private String mmr;
    private String season;

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getMedal() {
        return medal;
    }

    public String getMmr() {
        return mmr;
    }

    public String getSeason() {
        return season;
    }
}
