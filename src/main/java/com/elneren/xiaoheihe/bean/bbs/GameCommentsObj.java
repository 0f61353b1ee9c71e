package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameCommentsObj implements Serializable {
    private List<FiltersObj> filters;
    private List<LinkInfoObj> links;
    private List<KeyDescObj> tabs;
    private LinkInfoObj user_comment;

    public List<FiltersObj> getFilters() {
        return filters;
    }

    public List<LinkInfoObj> getLinks() {
        return links;
    }

    public List<KeyDescObj> getTabs() {
        return tabs;
    }

    public LinkInfoObj getUser_comment() {
        return user_comment;
    }
}
