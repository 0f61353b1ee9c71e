package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * A hot search word or hashtag, with an optional subtitle tag drawn in a start-to-end gradient.
 */
public class SearchHotwordObj implements Serializable {
    private String key;
    private String sub_title;
    private String start_color;
    private String end_color;

    public String getKey() {
        return key;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }
}
