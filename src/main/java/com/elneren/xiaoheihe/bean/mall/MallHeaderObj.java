package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallHeaderObj implements Serializable {
    private java.util.List<com.elneren.xiaoheihe.bean.AdsBannerObj> banners;
    private String coin;
    private java.util.List<com.elneren.xiaoheihe.bean.MenuObj> menu;
    private String pay_type;
    private String pay_url;
    private String presell_desc;
    private String search_placeholder;
    private com.elneren.xiaoheihe.bean.MenusObj tabs;

    public java.util.List<com.elneren.xiaoheihe.bean.AdsBannerObj> getBanners() {
        return banners;
    }

    public String getCoin() {
        return coin;
    }

    public java.util.List<com.elneren.xiaoheihe.bean.MenuObj> getMenu() {
        return menu;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPresell_desc() {
        return presell_desc;
    }

    public String getSearch_placeholder() {
        return search_placeholder;
    }

    public com.elneren.xiaoheihe.bean.MenusObj getTabs() {
        return tabs;
    }
}
