package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeOfferStateObj implements Serializable {
    private String state;
    private String toast_msg;

    public String getState() {
        return state;
    }

    public String getToast_msg() {
        return toast_msg;
    }
}
