package com.elneren.data.bean.chat;

import java.io.Serializable;
import java.util.List;

public class RecommendSteamFriendListObj implements Serializable {
    private List<Object> recommend_list;

    public List<Object> getRecommend_list() {
        return recommend_list;
    }
}
