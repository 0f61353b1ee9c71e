package com.elneren.xiaoheihe.bean.news;

import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;

import java.io.Serializable;
import java.util.List;

public class SearchNewsResult implements Serializable {
    private List<EpicFriendInfo> list;
    private String sort_filter;

    public List<EpicFriendInfo> getList() {
        return list;
    }

    public String getSort_filter() {
        return sort_filter;
    }
}
