package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class SubjectDetailResultOjb implements Serializable {
    private List<FeedsContentBaseObj> news_list;

    public List<FeedsContentBaseObj> getNews_list() {
        return news_list;
    }
}
