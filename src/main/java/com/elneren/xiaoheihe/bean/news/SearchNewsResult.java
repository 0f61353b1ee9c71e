package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class SearchNewsResult implements Serializable {
    private List<FeedsContentBaseObj> list;
    private List<KeyDescObj> sort_filter;

    public List<FeedsContentBaseObj> getList() {
        return list;
    }

    public List<KeyDescObj> getSort_filter() {
        return sort_filter;
    }
}
