package com.elneren.data.bean.mall;

import com.elneren.xiaoheihe.bean.mall.MallPurchaseParamObj;

import java.io.Serializable;
import java.util.List;

public class SellingPointObj implements Serializable {
    private List<MallPurchaseParamObj> params;
    private String template;
    private String type;

    public List<MallPurchaseParamObj> getParams() {
        return params;
    }

    public String getTemplate() {
        return template;
    }

    public String getType() {
        return type;
    }
}
