package com.elneren.xiaoheihe.bean.game;

import com.elneren.xiaoheihe.bean.MenuObj;

import java.io.Serializable;
import java.util.List;

public class AllRecommendGameObj implements Serializable {
    private List<AllRecommendGameCategoryObj> all_list;
    private List<AllRecommendGameHeaderObj> header;
    private List<MenuObj> menu;
    private List<MenuObj> menu_v2;

    public List<AllRecommendGameCategoryObj> getAll_list() {
        return all_list;
    }

    public List<AllRecommendGameHeaderObj> getHeader() {
        return header;
    }

    public List<MenuObj> getMenu() {
        return menu;
    }

    public List<MenuObj> getMenu_v2() {
        return menu_v2;
    }
}
