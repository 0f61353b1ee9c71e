package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;

import java.io.Serializable;
import java.util.List;

public class SearchHotwordsObj implements Serializable {
    private List<EpicFriendInfo> list;

    public List<EpicFriendInfo> getList() {
        return list;
    }
}
