package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.basebbs.bean.BBSUserInfoObj;

import java.io.Serializable;
import java.util.List;

public class BBSRecommendUserObj implements Serializable {
    private int index;
    private List<BBSUserInfoObj> items;

    public int getIndex() {
        return index;
    }

    public List<BBSUserInfoObj> getItems() {
        return items;
    }
}
