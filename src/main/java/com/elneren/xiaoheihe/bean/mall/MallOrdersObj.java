package com.elneren.xiaoheihe.bean.mall;

import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;

import java.io.Serializable;
import java.util.List;

public class MallOrdersObj implements Serializable {
    private List<ExpressDetailObj> express_details;
    private List<KeyDescObj> filter;
    private List<FiltersObj> filters;
    private List<MallOrderObj> orders;

    public List<ExpressDetailObj> getExpress_details() {
        return express_details;
    }

    public List<KeyDescObj> getFilter() {
        return filter;
    }

    public List<FiltersObj> getFilters() {
        return filters;
    }

    public List<MallOrderObj> getOrders() {
        return orders;
    }
}
