package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.BtnObj;

import java.io.Serializable;
import java.util.List;

public class BBSAchieveObj implements Serializable {
    private String achieved;
    private BtnObj btn;
    private String btn_enabled;
    private String desc;
    private String end_color;
    private BBSAchieveExpObj exp;
    private String img;
    private String level;
    private String level_enabled;
    private String medal_id;
    private String name;
    private List<BBSAchieveRuleObj> rules;
    private String start_color;
    private String wear;

    public String getAchieved() {
        return achieved;
    }

    public BtnObj getBtn() {
        return btn;
    }

    public String getBtn_enabled() {
        return btn_enabled;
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

    public String getImg() {
        return img;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_enabled() {
        return level_enabled;
    }

    public String getMedal_id() {
        return medal_id;
    }

    public String getName() {
        return name;
    }

    public List<BBSAchieveRuleObj> getRules() {
        return rules;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getWear() {
        return wear;
    }

    public void setWear(String wear) {
        this.wear = wear;
    }
}
