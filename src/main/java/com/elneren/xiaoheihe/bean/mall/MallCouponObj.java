package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallCouponObj implements Serializable {
    private String key;
    private String description;
    private String name;
    private String state_color;
    private String state_desc;
    private String time_desc;

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getState_color() {
        return state_color;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
