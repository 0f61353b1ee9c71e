package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeSteamParams implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
