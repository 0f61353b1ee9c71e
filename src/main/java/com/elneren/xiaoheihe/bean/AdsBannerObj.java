package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

public class AdsBannerObj implements Serializable {
    private String ad_cm;
    private String ad_pm;
    private String image_url;
    private String img;
    private String isReported;
    private String label;
    private String protocol;
    private String title;

    public String getAd_cm() {
        return ad_cm;
    }

    public String getAd_pm() {
        return ad_pm;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImg() {
        return img;
    }

    public String getIsReported() {
        return isReported;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    public String getLabel() {
        return label;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getTitle() {
        return title;
    }
}
