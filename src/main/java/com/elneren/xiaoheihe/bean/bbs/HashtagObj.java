package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class HashtagObj implements Serializable {
    private String description;
    private String name;
    private boolean showDivider;
    private String start_color;
    private String end_color;
    private String act_protocol;
    private String sub_title;
    private String type;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }

    public String getAct_protocol() {
        return act_protocol;
    }

    public boolean getShowDivider() {
        return showDivider;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getType() {
        return type;
    }
}
