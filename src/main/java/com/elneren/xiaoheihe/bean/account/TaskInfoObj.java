package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class TaskInfoObj implements Serializable {
    private String award_mcoin;
    private String icon;
    private String is_band;
    private String state;
    private String title;

    public String getAward_mcoin() {
        return award_mcoin;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_band() {
        return is_band;
    }

    public void setIs_band(String is_band) {
        this.is_band = is_band;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
