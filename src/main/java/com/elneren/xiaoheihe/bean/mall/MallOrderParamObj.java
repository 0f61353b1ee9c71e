package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallOrderParamObj implements Serializable {
    private int count;
    private long cat_value;
    private long sku_id;

    public void setCount(int count) {
        this.count = count;
    }

    public void setCat_value(long cat_value) {
        this.cat_value = cat_value;
    }

    public void setSku_id(long sku_id) {
        this.sku_id = sku_id;
    }
}
