package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class SubjectListResult implements Serializable {
    private List<NewsSubjectObj> topics;

    public List<NewsSubjectObj> getTopics() {
        return topics;
    }
}
