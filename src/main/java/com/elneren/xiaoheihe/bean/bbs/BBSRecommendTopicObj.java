package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSRecommendTopicObj implements Serializable {
    private int index;
    private String items;

    public int getIndex() {
        return index;
    }

    public String getItems() {
        return items;
    }
}
