package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeOfferStateObj implements Serializable {
    private String state;

    public String getState() {
        return state;
    }
}
