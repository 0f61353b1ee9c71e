package com.elneren.xiaoheihe.bean.recommend;

import java.io.Serializable;
import java.util.List;

public class RecommendObj implements Serializable {
    private List<GeneralGameObj> games;

    public List<GeneralGameObj> getGames() {
        return games;
    }
}
