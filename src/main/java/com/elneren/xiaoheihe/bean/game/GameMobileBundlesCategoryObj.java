package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class GameMobileBundlesCategoryObj implements Serializable {
    private String has_more;
    private List<GameMobileBundleObj> list;
    private String sort_type;
    private String title;

    public String getHas_more() {
        return has_more;
    }

    public List<GameMobileBundleObj> getList() {
        return list;
    }

    public String getSort_type() {
        return sort_type;
    }

    public String getTitle() {
        return title;
    }
}
