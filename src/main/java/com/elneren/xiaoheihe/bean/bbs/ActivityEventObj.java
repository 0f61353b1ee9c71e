package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class ActivityEventObj implements Serializable {
    /** The tips a page's tips bubble shows, one a line. */
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
