package com.elneren.xiaoheihe.bean.trade;

import java.io.Serializable;

public class TradeTipsStateObj implements Serializable {
    private String has_msg;

    public String getHas_msg() {
        return has_msg;
    }
}
