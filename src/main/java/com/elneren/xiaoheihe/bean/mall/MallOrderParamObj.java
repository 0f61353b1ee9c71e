package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallOrderParamObj implements Serializable {
    private int count;
    private String sku_id;

    public void setCount(int count) {
        this.count = count;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
