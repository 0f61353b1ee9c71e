package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGMatchObj implements Serializable {
    private String matchId;
    private String mode;
    private String record_time;
    private String region;
    private String season;

    public String getMatchId() {
        return matchId;
    }

    public String getMode() {
        return mode;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getRegion() {
        return region;
    }

    public String getSeason() {
        return season;
    }
}
