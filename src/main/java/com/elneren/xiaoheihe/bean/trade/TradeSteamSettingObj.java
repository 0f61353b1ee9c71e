package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeSteamSettingObj implements Serializable {
    private String trade_url;
    private Integer has_api_key;
    private Integer trade_state;
    private String state_desc;

    public String getTrade_url() {
        return trade_url;
    }

    public Integer getHas_api_key() {
        return has_api_key;
    }

    public Integer getTrade_state() {
        return trade_state;
    }

    public String getState_desc() {
        return state_desc;
    }
}
