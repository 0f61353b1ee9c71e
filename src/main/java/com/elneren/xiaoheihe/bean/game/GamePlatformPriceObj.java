package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.FiltersObj;

import java.io.Serializable;
import java.util.List;

public class GamePlatformPriceObj implements Serializable {
    private List<FiltersObj> filters;
    private List<GameRegionPriceObj> list;
    private List<GamePlatformInfoObj> platforms;

    public List<FiltersObj> getFilters() {
        return filters;
    }

    public List<GameRegionPriceObj> getList() {
        return list;
    }

    public List<GamePlatformInfoObj> getPlatforms() {
        return platforms;
    }
}
