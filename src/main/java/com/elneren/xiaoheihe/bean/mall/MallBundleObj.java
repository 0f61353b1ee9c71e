package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;

public class MallBundleObj implements Serializable {
    private String h_src;
    private String head_image;
    private String name;
    private MallPriceObj price;
    private MallSkuSaleObj sale;
    private String sku_count;
    private String sku_id;

    public String getH_src() {
        return h_src;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getName() {
        return name;
    }

    public MallPriceObj getPrice() {
        return price;
    }

    public MallSkuSaleObj getSale() {
        return sale;
    }

    public String getSku_count() {
        return sku_count;
    }

    public String getSku_id() {
        return sku_id;
    }
}
