package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;

import java.io.Serializable;
import java.util.List;

public class TopicsSearchResult implements Serializable {
    private List<BBSTopicCategoryObj> topics;

    public List<BBSTopicCategoryObj> getTopics() {
        return topics;
    }
}
