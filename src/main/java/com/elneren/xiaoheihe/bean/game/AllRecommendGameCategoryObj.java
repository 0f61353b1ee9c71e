package com.elneren.xiaoheihe.bean.game;

import java.io.Serializable;
import java.util.List;

public class AllRecommendGameCategoryObj implements Serializable {
    private String layout;
    private List<RecommendGameListItemObj> list;
    private String more_protocol;
    private String show_type;
    private String style;
    private String sub_title;
    private String title;

    public String getLayout() {
        return layout;
    }

    public List<RecommendGameListItemObj> getList() {
        return list;
    }

    public void setList(List<RecommendGameListItemObj> list) {
        this.list = list;
    }

    public String getMore_protocol() {
        return more_protocol;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getStyle() {
        return style;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }
}
