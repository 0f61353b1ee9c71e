package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class NewsTagObj implements Serializable {
    private String key;
    private String name;
    private String tag;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
