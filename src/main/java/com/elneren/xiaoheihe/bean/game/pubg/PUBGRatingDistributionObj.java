package com.elneren.xiaoheihe.bean.game.pubg;

import java.io.Serializable;

public class PUBGRatingDistributionObj implements Serializable {
    private String end;
    private String height;
    private String percentile;
    private String start;
    private String top;

    public String getEnd() {
        return end;
    }

    public String getHeight() {
        return height;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getStart() {
        return start;
    }

    public String getTop() {
        return top;
    }
}
