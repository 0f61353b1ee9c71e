package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/** A comment's special tag: its name on a gradient from start_color to end_color. */
public class LinkSpecialTagObj implements Serializable {
    private String name;
    private String start_color;
    private String end_color;

    public String getName() {
        return name;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }
}
