package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallPurchaseParamsObj implements Serializable {
    private String head_img;
    private String name;
    private List<MallPurchaseParamObj> params;
    private MallPriceObj price;
    private String session;
    private List<MallSkuObj> skus;
    private List<MallValidObj> valid;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public List<MallPurchaseParamObj> getParams() {
        return params;
    }

    public MallPriceObj getPrice() {
        return price;
    }

    public String getSession() {
        return session;
    }

    public List<MallSkuObj> getSkus() {
        return skus;
    }

    public List<MallValidObj> getValid() {
        return valid;
    }
}
