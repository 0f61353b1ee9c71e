package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;
import java.util.List;

public class PUBGStatsObj implements Serializable {
    private String key;
    private String value;

    private String desc;
    private List<PUBGDataObj> overview;
    private String score_value;

    public String getDesc() {
        return desc;
    }

    public List<PUBGDataObj> getOverview() {
        return overview;
    }

    public String getScore_value() {
        return score_value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
