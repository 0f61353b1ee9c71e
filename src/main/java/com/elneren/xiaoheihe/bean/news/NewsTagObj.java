package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;

public class NewsTagObj implements Serializable {
    private String key;
    private String name;
    private KeyDescObj tag;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public KeyDescObj getTag() {
        return tag;
    }
}
