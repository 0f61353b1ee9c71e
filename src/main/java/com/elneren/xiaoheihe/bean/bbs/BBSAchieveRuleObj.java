package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSAchieveRuleObj implements Serializable {
    private String color_enabled;
    private String desc;
    private String end_color;
    private BBSAchieveExpObj exp;
    private String exp_desc;
    private String img;
    private String start_color;

    public String getColor_enabled() {
        return color_enabled;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnd_color() {
        return end_color;
    }

    public BBSAchieveExpObj getExp() {
        return exp;
    }

    public String getExp_desc() {
        return exp_desc;
    }

    public String getImg() {
        return img;
    }

    public String getStart_color() {
        return start_color;
    }
}
