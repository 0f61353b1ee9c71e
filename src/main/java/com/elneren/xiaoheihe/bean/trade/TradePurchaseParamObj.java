package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;
import java.util.List;

public class TradePurchaseParamObj implements Serializable {
    private String name;
    private String img;
    private String price;
    private List<TradeSkuObj> items;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public List<TradeSkuObj> getItems() {
        return items;
    }
}
