package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class MallProductsObj implements Serializable {
    private String cart_count;
    private List<com.elneren.xiaoheihe.bean.FiltersObj> filters;
    private List<MallProductObj> items;
    private List<KeyDescObj> sort_types;

    public String getCart_count() {
        return cart_count;
    }

    public List<com.elneren.xiaoheihe.bean.FiltersObj> getFilters() {
        return filters;
    }

    public List<MallProductObj> getItems() {
        return items;
    }

    public List<KeyDescObj> getSort_types() {
        return sort_types;
    }
}
