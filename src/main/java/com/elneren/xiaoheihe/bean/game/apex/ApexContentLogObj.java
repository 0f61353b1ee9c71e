package com.elneren.xiaoheihe.bean.game.apex;

import java.io.Serializable;

public class ApexContentLogObj extends ApexContentBaseObj implements Serializable {
    private String title;
    private String desc;
    private String time_desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime_desc() {
        return time_desc;
    }
}
