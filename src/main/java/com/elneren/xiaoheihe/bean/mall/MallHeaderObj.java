package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallHeaderObj implements Serializable {
    private String banners;
    private String coin;
    private String menu;
    private String pay_type;
    private String pay_url;
    private String presell_desc;
    private String search_placeholder;
    private Object tabs;

    public String getBanners() {
        return banners;
    }

    public String getCoin() {
        return coin;
    }

    public String getMenu() {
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

    public Object getTabs() {
        return tabs;
    }
}
