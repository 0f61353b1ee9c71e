package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class FeedsContentRecGoodsObj extends FeedsContentBaseObj {
    private String title;

    public String getTitle() {
        return title;
    }

    private java.util.List<com.elneren.xiaoheihe.bean.mall.MallProductObj> items;

    public java.util.List<com.elneren.xiaoheihe.bean.mall.MallProductObj> getItems() {
        return items;
    }
}
