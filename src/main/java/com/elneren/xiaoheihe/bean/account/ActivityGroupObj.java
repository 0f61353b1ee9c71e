package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class ActivityGroupObj implements Serializable {
    private List<ActivityObj> activities;
    private String desc;

    public List<ActivityObj> getActivities() {
        return activities;
    }

    public String getDesc() {
        return desc;
    }
}
