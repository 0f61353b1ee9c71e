package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class NewsTagsObj implements Serializable {
    private List<NewsTagObj> tags;

    public List<NewsTagObj> getTags() {
        return tags;
    }
}
