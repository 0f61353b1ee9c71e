package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class CouponHistoryResultObj implements Serializable {
    private List<MallCouponObj> items;
    private String lastval;

    public List<MallCouponObj> getItems() {
        return items;
    }

    public String getLastval() {
        return lastval;
    }
}
