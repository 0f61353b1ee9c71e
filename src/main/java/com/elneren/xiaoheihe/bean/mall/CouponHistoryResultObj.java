package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class CouponHistoryResultObj implements Serializable {
    private Object items;
    private String lastval;

    public Object getItems() {
        return items;
    }

    public String getLastval() {
        return lastval;
    }
}
