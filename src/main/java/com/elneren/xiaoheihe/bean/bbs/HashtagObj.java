package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class HashtagObj implements Serializable {
    private String description;
    private String name;
    private String showDivider;
    private String sub_title;
    private String type;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getShowDivider() {
        return showDivider;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getType() {
        return type;
    }
}
