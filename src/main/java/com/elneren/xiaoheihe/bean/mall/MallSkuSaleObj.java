package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

/** A sku's flash-sale state ("0" sold out, "2" not started) and the share still left (a fraction). */
public class MallSkuSaleObj implements Serializable {
    private String state;
    private String left_percent;

    public String getState() {
        return state;
    }

    public String getLeft_percent() {
        return left_percent;
    }
}
