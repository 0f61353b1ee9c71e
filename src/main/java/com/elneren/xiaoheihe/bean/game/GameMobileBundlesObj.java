package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameMobileBundlesObj implements Serializable {
    private List<GameMobileBundlesCategoryObj> all_list;
    private List<com.elneren.xiaoheihe.bean.bbs.TopicNavObj> header;

    public List<GameMobileBundlesCategoryObj> getAll_list() {
        return all_list;
    }

    public List<com.elneren.xiaoheihe.bean.bbs.TopicNavObj> getHeader() {
        return header;
    }
}
