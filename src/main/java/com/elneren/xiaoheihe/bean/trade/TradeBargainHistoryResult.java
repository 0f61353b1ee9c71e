package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;
import java.util.List;

public class TradeBargainHistoryResult implements Serializable {
    private String name;
    private List<TradeSkuObj> items;

    public String getName() {
        return name;
    }

    public List<TradeSkuObj> getItems() {
        return items;
    }
}
