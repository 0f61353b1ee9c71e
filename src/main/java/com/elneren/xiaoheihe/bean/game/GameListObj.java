package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class GameListObj implements Serializable {
    private List<GameDeveloperObj> developers;
    private FiltersObj filter_platform;
    private List<FiltersObj> filters;
    private List<GameObj> games;
    private List<GameListHeaderObj> header;
    private String is_use_new_style;
    private String key_point;
    private List<KeyDescObj> sort_types;
    private List<GameReleaseTimeObj> time_list;

    public List<GameDeveloperObj> getDevelopers() {
        return developers;
    }

    public FiltersObj getFilter_platform() {
        return filter_platform;
    }

    public List<FiltersObj> getFilters() {
        return filters;
    }

    public List<GameObj> getGames() {
        return games;
    }

    public List<GameListHeaderObj> getHeader() {
        return header;
    }

    public String getIs_use_new_style() {
        return is_use_new_style;
    }

    public String getKey_point() {
        return key_point;
    }

    public List<KeyDescObj> getSort_types() {
        return sort_types;
    }

    public List<GameReleaseTimeObj> getTime_list() {
        return time_list;
    }
}
