package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;

public class AchieveObj implements Serializable {
    private int achieved;
    private String desc;
    private String full_desc;
    private String icon;
    private String point;

    public int getAchieved() {
        return achieved;
    }

    public String getDesc() {
        return desc;
    }

    public String getFull_desc() {
        return full_desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getPoint() {
        return point;
    }
}
