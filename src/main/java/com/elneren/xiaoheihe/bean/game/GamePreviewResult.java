package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.FiltersObj;

import java.io.Serializable;
import java.util.List;

public class GamePreviewResult implements Serializable {
    private List<FiltersObj> filters;
    private List<GamePreviewObj> games;

    public List<FiltersObj> getFilters() {
        return filters;
    }

    public List<GamePreviewObj> getGames() {
        return games;
    }
}
