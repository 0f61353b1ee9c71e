package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameTagsObj implements Serializable {
    private List<KeyDescObj> hot_tags;
    private String limit;
    private List<KeyDescObj> my_tags;
    private List<KeyDescObj> recommend_tags;

    public List<KeyDescObj> getHot_tags() {
        return hot_tags;
    }

    public String getLimit() {
        return limit;
    }

    public List<KeyDescObj> getMy_tags() {
        return my_tags;
    }

    public List<KeyDescObj> getRecommend_tags() {
        return recommend_tags;
    }
}
