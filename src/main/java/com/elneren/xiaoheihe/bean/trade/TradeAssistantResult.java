package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;
import java.util.List;

public class TradeAssistantResult implements Serializable {
    private List<TradeSkuObj> items;

    public List<TradeSkuObj> getItems() {
        return items;
    }
}
