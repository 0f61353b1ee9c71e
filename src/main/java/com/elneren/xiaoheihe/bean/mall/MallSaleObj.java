package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallSaleObj implements Serializable {
    private String key;
    private String next_sale_time;
    private String qa;
    private List<MallSkuObj> skus;
    private String title;

    public String getKey() {
        return key;
    }

    public String getNext_sale_time() {
        return next_sale_time;
    }

    public String getQa() {
        return qa;
    }

    public List<MallSkuObj> getSkus() {
        return skus;
    }

    public String getTitle() {
        return title;
    }
}
