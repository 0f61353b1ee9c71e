package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameMobileBundlesObj implements Serializable {
    private List<GameMobileBundlesCategoryObj> all_list;
    private List<Object> header;

    public List<GameMobileBundlesCategoryObj> getAll_list() {
        return all_list;
    }

    public List<Object> getHeader() {
        return header;
    }
}
