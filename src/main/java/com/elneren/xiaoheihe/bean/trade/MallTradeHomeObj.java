package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class MallTradeHomeObj implements Serializable {
    private Integer trade_state;
    private String state_desc;

    public Integer getTrade_state() {
        return trade_state;
    }

    public String getState_desc() {
        return state_desc;
    }
}
