package com.elneren.xiaoheihe.bean.mall;

import java.io.Serializable;
import java.util.List;

public class MallPurchaseParamObj implements Serializable {
    private List<MallCatObj> cat;
    private String faq;
    private String title;

    public List<MallCatObj> getCat() {
        return cat;
    }

    public String getFaq() {
        return faq;
    }

    public String getTitle() {
        return title;
    }
}
