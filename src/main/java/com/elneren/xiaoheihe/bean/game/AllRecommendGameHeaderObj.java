package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;

public class AllRecommendGameHeaderObj implements Serializable {
    private String ad_pm;
    private RecommendGameListItemObj header_content;
    private String header_style;
    private String isReported;

    public String getAd_pm() {
        return ad_pm;
    }

    public RecommendGameListItemObj getHeader_content() {
        return header_content;
    }

    public String getHeader_style() {
        return header_style;
    }

    public String getIsReported() {
        return isReported;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }
}
