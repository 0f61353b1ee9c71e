package com.elneren.xiaoheihe.bean.game.r6;

import com.elneren.xiaoheihe.bean.FiltersObj;

import java.io.Serializable;
import java.util.List;

public class R6FriendRankResultObj implements Serializable {
    private List<FiltersObj> filter;
    private List<R6ContentFriendObj> friends;
    private FiltersObj tabs;

    public List<FiltersObj> getFilter() {
        return filter;
    }

    public List<R6ContentFriendObj> getFriends() {
        return friends;
    }

    public FiltersObj getTabs() {
        return tabs;
    }
}
