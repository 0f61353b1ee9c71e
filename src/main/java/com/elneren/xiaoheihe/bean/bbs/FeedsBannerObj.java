/*
 * Holds one banner entry's data: title, image, protocol, bottom text and report flag as strings,
 * plus two string lists, each with a plain getter and setter. Serializable lets instances go
 * through Java serialization. Setters do no checks, and the list getters return the stored list
 * itself, so callers share and can change it.
 */
package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class FeedsBannerObj implements Serializable{

    private String title;
    private String img;
    private String protocol;
    /**
     * Both lists stay null until their setters run.
     */
    private List<String> ad_cm;
    private List<String> ad_pm;
    private String bottom_text;
    private String isReported;

    /**
     * A fixed ID keeps serialized forms matching; changing it makes older stored instances fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -2186584406700698112L;

    public List<String> getAd_cm() {
        return ad_cm;
    }

    public List<String> getAd_pm() {
        return ad_pm;
    }

    public void setAd_cm(List<String> ad_cm) {
        this.ad_cm = ad_cm;
    }

    public void setAd_pm(List<String> ad_pm) {
        this.ad_pm = ad_pm;
    }

    public String getIsReported() {
        return isReported;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    public String getBottom_text() {
        return bottom_text;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
